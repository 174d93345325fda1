/*
 * Builds one SQLiteOpenHelper for imf.db and one DBbeanDao on it; the file is opened only when the
 * DAO first asks for a database, and onCreate then creates the table.
 */
package io.welvonix.game.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the old phrase screens' database and hands out its DAOs. */
public class DaoSession {
    private static final String DB_NAME = "imf.db";
    /**
     * onUpgrade does nothing, so raising this version would leave the existing tables as they are.
     */
    private static final int DB_VERSION = 1;

    private final DBbeanDao dBbeanDao;

    public DaoSession(Context context) {
        // The application context is passed so the helper holds no activity.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(DBbeanDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        dBbeanDao = new DBbeanDao(helper);
    }

    public DBbeanDao getDBbeanDao() {
        return dBbeanDao;
    }
}
