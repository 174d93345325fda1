// Part of the stand-in for RongCloud IM (io.rong.imlib): the local SQLite store that holds the
// messages, conversations and user names of the replacement. Nothing leaves the device.
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Rows in the messages table are keyed by owner, so each user id reads back only its own rows.
 * insertMessage records the owner as sender and the current time, overwriting what the message
 * held. messages rebuilds each row as a TextMessage in insertion order. conversations returns one
 * row per type and target, the one with the highest id, plus its count of rows still marked
 * unread; a given type also filters by target. onUpgrade does nothing.
 */
class LocalStore extends SQLiteOpenHelper {

    LocalStore(Context context) {
        super(context, "rc_stub_im.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL,"
                + " type TEXT NOT NULL, target TEXT NOT NULL, sender TEXT, content TEXT,"
                + " sent_time INTEGER NOT NULL, unread INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE users (user_id TEXT PRIMARY KEY, name TEXT, portrait TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    Message insertMessage(String owner, Message message, boolean unread) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("type", message.getConversationType().name());
        values.put("target", message.getTargetId());
        values.put("sender", owner);
        values.put("content", message.getContent() == null ? "" : message.getContent().getContent());
        values.put("sent_time", now);
        values.put("unread", unread ? 1 : 0);
        long id = getWritableDatabase().insertOrThrow("messages", null, values);
        message.setStored(id, owner, now);
        return message;
    }

    List<Message> messages(String owner, Conversation.ConversationType type, String target) {
        List<Message> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT _id, sender, content, sent_time FROM messages WHERE owner = ? AND type = ? AND target = ?"
                        + " ORDER BY _id", new String[]{owner, type.name(), target})) {
            while (c.moveToNext()) {
                Message m = Message.obtain(target, type, TextMessage.obtain(c.getString(2)));
                m.setStored(c.getLong(0), c.getString(1), c.getLong(3));
                list.add(m);
            }
        }
        return list;
    }

    /** The conversations of the owner, latest first; typeOrNull and targetOrNull narrow it down. */
    List<Conversation> conversations(String owner, Conversation.ConversationType typeOrNull, String targetOrNull) {
        List<Conversation> list = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(owner);
        String where = "";
        if (typeOrNull != null) {
            where = " AND m.type = ? AND m.target = ?";
            args.add(typeOrNull.name());
            args.add(targetOrNull);
        }
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT m.type, m.target, m.content, m.sent_time,"
                        + " (SELECT COUNT(*) FROM messages u WHERE u.owner = m.owner AND u.type = m.type"
                        + " AND u.target = m.target AND u.unread = 1)"
                        + " FROM messages m WHERE m.owner = ?" + where
                        + " AND m._id = (SELECT MAX(x._id) FROM messages x WHERE x.owner = m.owner"
                        + " AND x.type = m.type AND x.target = m.target)"
                        + " ORDER BY m._id DESC", args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                list.add(new Conversation(Conversation.ConversationType.valueOf(c.getString(0)), c.getString(1),
                        c.getString(2), c.getLong(3), c.getInt(4)));
            }
        }
        return list;
    }

    void clearMessages(String owner, Conversation.ConversationType type, String target) {
        getWritableDatabase().delete("messages", "owner = ? AND type = ? AND target = ?",
                new String[]{owner, type.name(), target});
    }

    void clearUnread(String owner, Conversation.ConversationType type, String target) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update("messages", values, "owner = ? AND type = ? AND target = ?",
                new String[]{owner, type.name(), target});
    }

    void putUser(UserInfo info) {
        ContentValues values = new ContentValues();
        values.put("user_id", info.getUserId());
        values.put("name", info.getName());
        values.put("portrait", info.getPortraitUri() == null ? null : info.getPortraitUri().toString());
        getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    UserInfo user(String userId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name, portrait FROM users WHERE user_id = ?",
                new String[]{userId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new UserInfo(userId, c.getString(0), c.isNull(1) ? null : Uri.parse(c.getString(1)));
        }
    }
}
