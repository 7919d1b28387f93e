// Stand-in for afinal's FinalDb: a small object store over android.database.sqlite.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each model class is one table: named by its {@link Table} annotation (else by the class name),
 * one column per field of a supported type. A field named {@code id} is the primary key,
 * numbered by SQLite when it is an int or a long. Where and order-by strings are used as given.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";

    /** Called when the database file is created, and when its version goes up. */
    public interface DbUpdateListener {
        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(Context context, String dbName, boolean debug, int version,
                    final DbUpdateListener listener) {
        this.debug = debug;
        this.db = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                if (listener != null) {
                    listener.onCreate(database);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(database, oldVersion, newVersion);
                } else {
                    dropAllTables(database);
                }
            }
        }.getWritableDatabase();
    }

    /** One store per database file: asking again for the same file gives the same store. */
    public static synchronized FinalDb create(Context context, String dbName, boolean debug,
                                              int dbVersion, DbUpdateListener listener) {
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        FinalDb finalDb = OPEN.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context.getApplicationContext(), dbName, debug, dbVersion, listener);
            OPEN.put(path, finalDb);
        }
        return finalDb;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return db;
    }

    /** Inserts the object as a new row; a numbered id is written back into the object. */
    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTableExist(clazz);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : columns(clazz)) {
                if (isNumberedId(field)) {
                    idField = field;
                    continue;
                }
                put(values, field.getName(), field.get(entity));
            }
            debugSql("INSERT INTO " + tableName(clazz) + " " + values);
            long rowId = db.insertOrThrow(tableName(clazz), null, values);
            // Every save in this stub writes SQLite's new row id back into the object's int or
            // long id field. afinal's own save only inserts the row and leaves the object's id
            // unchanged; in afinal, it is saveBindId that sets the id after inserting.
            if (idField != null) {
                if (idField.getType() == long.class || idField.getType() == Long.class) {
                    idField.set(entity, rowId);
                } else {
                    idField.set(entity, (int) rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTableExist(clazz);
        String sql = "DELETE FROM " + tableName(clazz) + where(strWhere);
        debugSql(sql);
        db.execSQL(sql);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        checkTableExist(clazz);
        String sql = "SELECT * FROM " + tableName(clazz) + where(strWhere)
                + (isEmpty(orderBy) ? "" : " ORDER BY " + orderBy);
        debugSql(sql);
        List<T> list = new ArrayList<T>();
        List<Field> fields = columns(clazz);
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, clazz, fields));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Makes sure the class has its table, creating it when missing; tells whether it was there. */
    public boolean checkTableExist(Class<?> clazz) {
        String table = tableName(clazz);
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                return true;
            }
        } finally {
            cursor.close();
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Field field : columns(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (isId(field)) {
                sql.append(isNumberedId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        debugSql(sql.toString());
        db.execSQL(sql.toString());
        return false;
    }

    private static void dropAllTables(SQLiteDatabase database) {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'"
                        + " AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    private static <T> T read(Cursor cursor, Class<T> clazz, List<Field> fields) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else {
                    value = new Date(cursor.getLong(index));
                }
                field.set(entity, value);
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else {
            values.put(column, ((Date) value).getTime());
        }
    }

    /** The stored fields: own and inherited, not static or transient, of a supported type. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isId(Field field) {
        return "id".equals(field.getName()) || "_id".equals(field.getName());
    }

    private static boolean isNumberedId(Field field) {
        Class<?> type = field.getType();
        return isId(field) && (type == int.class || type == Integer.class
                || type == long.class || type == Long.class);
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && !isEmpty(table.name())) {
            return table.name();
        }
        return clazz.getName().replace('.', '_');
    }

    private static String where(String strWhere) {
        return isEmpty(strWhere) ? "" : " WHERE " + strWhere;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
