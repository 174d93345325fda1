/*
 * Stores DBbean rows in SQLite: insertOrReplace writes one bean, and queryBuilder collects WHERE
 * conditions that list joins into a single query before mapping each row back to a DBbean.
 * DaoSession builds it with its open helper and runs CREATE_TABLE when the database is first made.
 */
package io.welvonix.game.gen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.welvonix.game.model.entity.IMF.DBbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboards of the old phrase screens, one row per DBbean in the DBBEAN table, keyed by id.
 */
public class DBbeanDao {
    public static final String TABLENAME = "DBBEAN";

    /**
     * IF NOT EXISTS lets the statement run on a database that already has the table; ID is the key
     * that insertOrReplace replaces on.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLENAME + " ("
            + "ID TEXT PRIMARY KEY, NAME TEXT, DESCRIPTION TEXT, JSON TEXT, TYPE INTEGER NOT NULL)";

    /** The columns, for building query conditions. */
    public static class Properties {
        public static final Property Id = new Property("ID");
    }

    public static class Property {
        private final String column;

        Property(String column) {
            this.column = column;
        }

        public WhereCondition isNotNull() {
            // For Id this gives the fragment ID IS NOT NULL.
            return new WhereCondition(column + " IS NOT NULL");
        }
    }

    public static class WhereCondition {
        final String sql;

        WhereCondition(String sql) {
            this.sql = sql;
        }
    }

    /**
     * Not static, so it reads the outer DAO's helper.
     */
    public class QueryBuilder {
        private final List<WhereCondition> conditions = new ArrayList<>();

        public QueryBuilder where(WhereCondition condition) {
            conditions.add(condition);
            return this;
        }

        public List<DBbean> list() {
            // Each condition goes in parentheses and they are joined with AND, e.g. two isNotNull
            // conditions give (ID IS NOT NULL) AND (ID IS NOT NULL); with none, selection stays
            // empty and null is passed, so every row comes back.
            StringBuilder selection = new StringBuilder();
            for (WhereCondition condition : conditions) {
                if (selection.length() > 0) {
                    selection.append(" AND ");
                }
                selection.append('(').append(condition.sql).append(')');
            }
            List<DBbean> result = new ArrayList<>();
            // The column order here fixes the cursor indexes 0 to 4 read below.
            Cursor cursor = helper.getReadableDatabase().query(TABLENAME,
                    new String[]{"ID", "NAME", "DESCRIPTION", "JSON", "TYPE"},
                    selection.length() > 0 ? selection.toString() : null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    DBbean bean = new DBbean();
                    bean.setId(cursor.getString(0));
                    bean.setName(cursor.getString(1));
                    bean.setDescription(cursor.getString(2));
                    bean.setJson(cursor.getString(3));
                    bean.type = cursor.getInt(4);
                    result.add(bean);
                }
            } finally {
                // Closed in finally so an exception while reading rows doesn't leave the cursor
                // open.
                cursor.close();
            }
            return result;
        }
    }

    private final SQLiteOpenHelper helper;

    DBbeanDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Inserts the bean, replacing the row with the same id. */
    public long insertOrReplace(DBbean bean) {
        ContentValues values = new ContentValues();
        values.put("ID", bean.getId());
        values.put("NAME", bean.getName());
        values.put("DESCRIPTION", bean.getDescription());
        values.put("JSON", bean.getJson());
        values.put("TYPE", bean.getType());
        // With CONFLICT_REPLACE a row whose ID already exists is deleted and the bean inserted in
        // its place; the result is the new row id, or -1 if the insert failed.
        return helper.getWritableDatabase().insertWithOnConflict(TABLENAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }
}
