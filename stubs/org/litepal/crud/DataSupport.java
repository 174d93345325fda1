// Stand-in for LitePal's DataSupport (org.litepal.crud.DataSupport): a model class extends it and
// its rows live in SQLite through Android's SQLiteDatabase. The table is named after the class
// (lower case) and has an "id" key plus one column per non-static, non-transient field of a simple
// type (String, numbers, boolean); missing tables and columns are created on first use. Values
// always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final String DB_NAME = "datasupport.db";
    private static SQLiteDatabase database;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    /** The row id; 0 while not saved. */
    private transient long baseObjId;

    /** Starts a query: conditions[0] is the where clause with ? marks, the rest its values. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * Offers only find; the ClusterQuery that LitePal's where returns also chains select, order,
     * limit and offset.
     */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return DataSupport.find(modelClass, conditions);
        }
    }

    /** Inserts this object, or updates its row when it was saved before. */
    public boolean save() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0 && db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert(table(getClass()), null, values);
        return baseObjId > 0;
    }

    /**
     * Updates the rows that match the conditions with this object's values, or inserts this object
     * when none match (or no conditions are given).
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        SQLiteDatabase db = db(getClass());
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        long firstId = 0;
        try (Cursor c = db.query(table(getClass()), new String[]{"id"}, conditions[0], args, null, null, "id")) {
            if (c.moveToFirst()) firstId = c.getLong(0);
        }
        if (firstId == 0) return save();
        db.update(table(getClass()), toValues(this), conditions[0], args);
        baseObjId = firstId;
        return true;
    }

    /**
     * Deletes the rows that match the conditions (conditions[0] is the where clause with ? marks,
     * the rest its values), or all rows when none are given. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = selection == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return db(modelClass).delete(table(modelClass), selection, args);
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = db(modelClass);
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = selection == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(table(modelClass), null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field f : fields(modelClass)) {
                    int col = c.getColumnIndex(f.getName().toLowerCase());
                    if (col >= 0) f.set(item, read(c, col, f.getType()));
                }
                ((DataSupport) item).baseObjId = c.getLong(c.getColumnIndex("id"));
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    // ---- mapping ----

    private static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                String key = f.getName().toLowerCase();
                Object v = f.get(model);
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Character) values.put(key, v.toString());
                else if (v instanceof Number) values.put(key, v.toString());
                else values.put(key, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int col, Class<?> t) {
        if (c.isNull(col)) {
            if (!t.isPrimitive()) return null;
            return t == boolean.class ? (Object) false : t == char.class ? (Object) '\0' : read0(t);
        }
        if (t == String.class) return c.getString(col);
        if (t == char.class || t == Character.class) return c.getString(col).isEmpty() ? '\0' : c.getString(col).charAt(0);
        if (t == boolean.class || t == Boolean.class) return c.getLong(col) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(col);
        if (t == long.class || t == Long.class) return c.getLong(col);
        if (t == short.class || t == Short.class) return c.getShort(col);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(col);
        if (t == float.class || t == Float.class) return c.getFloat(col);
        return c.getDouble(col);
    }

    private static Object read0(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == float.class) return 0f;
        return 0d;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            // no no-arg constructor: call the first one with empty values; fields are set after
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            ctor.setAccessible(true);
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive()) args[i] = types[i] == boolean.class ? (Object) false
                        : types[i] == char.class ? (Object) '\0' : read0(types[i]);
            }
            return (T) ctor.newInstance(args);
        }
    }

    // ---- database ----

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        // Opens one fixed database file and adds each class's table and missing columns on its
        // first use, whereas LitePal reads the database name, version and mapped classes from
        // litepal.xml.
        if (database == null) {
            database = appContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        if (readyTables.add(modelClass)) {
            String table = table(modelClass);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor c = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
            for (Field f : fields(modelClass)) {
                String col = f.getName().toLowerCase();
                if (!existing.contains(col)) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + col + " " + sqlType(f.getType()));
                }
            }
        }
        return database;
    }

    /** The app's context, found without an init call since the app makes none. */
    private static Context appContext() {
        // LitePal takes its context from LitePalApplication, which LitePal.initialize or using it
        // as the app class sets up; this stub reads the current application through ActivityThread
        // instead and throws before one exists.
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException ignored) {
            // fall through
        }
        throw new IllegalStateException("no application context yet");
    }
}
