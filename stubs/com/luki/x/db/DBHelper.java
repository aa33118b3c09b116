// Replacement for the com.luki.x toolkit (not served by any registry): DBHelper, a reflective SQLite store of beans.
// One table per bean class, one column per stored field (non-static, non-transient, not marked @Expose);
// primitives and strings are stored as they are, other field types as Gson JSON text.
// save() updates the row whose @Unique fields match the bean, else inserts it. findByBean()/delete() match the
// fields whose values differ from those of a freshly built bean (a blank bean matches every row).
package com.luki.x.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.luki.x.db.annotation.Expose;
import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBHelper {

    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "x_beans.db";
    private static final String VERSION_TABLE = "x_table_version";

    private final Gson gson = new Gson();
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private Context context;
    private SQLiteOpenHelper openHelper;

    public DBHelper() {
    }

    public synchronized void setContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context;
        }
    }

    // ------------------------------------------------------------------ public API

    /** Rows of the bean's table matching the selection (null selection: all rows). */
    public synchronized <T> List<T> selectBySelection(Class<T> clazz, DBSelection<T> selection) {
        TableInfo table = table(clazz);
        String where = selection != null ? selection.selection : null;
        String[] args = selection != null ? selection.selectionArgs : null;
        return query(table, clazz, where, args, null);
    }

    /** The first stored row that matches the bean's set fields, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findByBean(T bean) {
        if (bean == null) {
            return null;
        }
        Class<T> clazz = (Class<T>) bean.getClass();
        TableInfo table = table(clazz);
        Where w = matchSetFields(table, bean);
        List<T> list = query(table, clazz, w.clause, w.args, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the stored rows that match the bean's set fields; returns the number of rows deleted. */
    public synchronized <T> int delete(T bean) {
        if (bean == null) {
            return 0;
        }
        TableInfo table = table(bean.getClass());
        Where w = matchSetFields(table, bean);
        return db().delete(table.name, w.clause, w.args);
    }

    /** Stores the bean: updates the row with the same @Unique values, else inserts. */
    public synchronized <T> boolean save(T bean) {
        if (bean == null) {
            return false;
        }
        TableInfo table = table(bean.getClass());
        try {
            return saveRow(db(), table, bean);
        } catch (RuntimeException e) {
            Log.w(TAG, "save failed: " + e);
            return false;
        }
    }

    /** Stores every bean of the list in one transaction; returns the number of beans saved. */
    public synchronized <T> int save(List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = db();
        int saved = 0;
        db.beginTransaction();
        try {
            for (T bean : beans) {
                if (bean == null) {
                    continue;
                }
                try {
                    if (saveRow(db, table(bean.getClass()), bean)) {
                        saved++;
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "save failed: " + e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    // ------------------------------------------------------------------ rows

    private boolean saveRow(SQLiteDatabase db, TableInfo table, Object bean) {
        ContentValues values = new ContentValues();
        for (Field f : table.fields) {
            putValue(values, f, bean);
        }
        if (!table.uniqueFields.isEmpty()) {
            StringBuilder clause = new StringBuilder();
            String[] args = new String[table.uniqueFields.size()];
            for (int i = 0; i < table.uniqueFields.size(); i++) {
                Field f = table.uniqueFields.get(i);
                if (i > 0) {
                    clause.append(" AND ");
                }
                clause.append(quote(f.getName())).append("=?");
                args[i] = argOf(f, bean);
            }
            if (db.update(table.name, values, clause.toString(), args) > 0) {
                return true;
            }
        }
        return db.insert(table.name, null, values) != -1;
    }

    private <T> List<T> query(TableInfo table, Class<T> clazz, String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        Cursor c = db().query(table.name, null, where, args, null, null, null, limit);
        try {
            while (c.moveToNext()) {
                T bean = newInstance(clazz);
                for (Field f : table.fields) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0) {
                        readValue(c, index, f, bean);
                    }
                }
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** WHERE clause over the fields whose values differ from a freshly built bean of the same class. */
    private Where matchSetFields(TableInfo table, Object bean) {
        Object blank = newInstance(bean.getClass());
        StringBuilder clause = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field f : table.fields) {
            String value = argOf(f, bean);
            String def = argOf(f, blank);
            if (value == null ? def == null : value.equals(def)) {
                continue;
            }
            if (clause.length() > 0) {
                clause.append(" AND ");
            }
            if (value == null) {
                clause.append(quote(f.getName())).append(" IS NULL");
            } else {
                clause.append(quote(f.getName())).append("=?");
                args.add(value);
            }
        }
        Where w = new Where();
        w.clause = clause.length() > 0 ? clause.toString() : null;
        w.args = args.isEmpty() ? null : args.toArray(new String[args.size()]);
        return w;
    }

    private static class Where {
        String clause;
        String[] args;
    }

    // ------------------------------------------------------------------ field <-> column

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == char.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class || type == Character.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void putValue(ContentValues values, Field f, Object bean) {
        String name = quote(f.getName());
        Object v = get(f, bean);
        Class<?> type = f.getType();
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Character) {
            values.put(name, (int) (Character) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(name, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(name, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(name, ((Number) v).doubleValue());
        } else if (type == byte[].class) {
            values.put(name, (byte[]) v);
        } else if (v instanceof String) {
            values.put(name, (String) v);
        } else {
            values.put(name, gson.toJson(v, f.getGenericType()));
        }
    }

    /** The field's value as the string SQLite compares against the stored column. */
    private String argOf(Field f, Object bean) {
        Object v = get(f, bean);
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        if (v instanceof Character) {
            return String.valueOf((int) (Character) v);
        }
        if (v instanceof Number || v instanceof String) {
            return String.valueOf(v);
        }
        return gson.toJson(v, f.getGenericType());
    }

    private void readValue(Cursor c, int index, Field f, Object bean) {
        Class<?> type = f.getType();
        try {
            if (c.isNull(index)) {
                if (!type.isPrimitive()) {
                    f.set(bean, null);
                }
                return;
            }
            if (type == int.class || type == Integer.class) {
                f.set(bean, c.getInt(index));
            } else if (type == long.class || type == Long.class) {
                f.set(bean, c.getLong(index));
            } else if (type == short.class || type == Short.class) {
                f.set(bean, c.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                f.set(bean, (byte) c.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                f.set(bean, c.getInt(index) != 0);
            } else if (type == char.class || type == Character.class) {
                f.set(bean, (char) c.getInt(index));
            } else if (type == float.class || type == Float.class) {
                f.set(bean, c.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                f.set(bean, c.getDouble(index));
            } else if (type == byte[].class) {
                f.set(bean, c.getBlob(index));
            } else if (type == String.class) {
                f.set(bean, c.getString(index));
            } else {
                f.set(bean, gson.fromJson(c.getString(index), f.getGenericType()));
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read column " + f.getName() + ": " + e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    // ------------------------------------------------------------------ tables

    private static class TableInfo {
        String name;
        int version;
        final List<Field> fields = new ArrayList<>();
        final List<Field> uniqueFields = new ArrayList<>();
    }

    private SQLiteDatabase db() {
        if (openHelper == null) {
            if (context == null) {
                throw new IllegalStateException("XParser.INSTANCE.init(Context) has not been called");
            }
            openHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + VERSION_TABLE
                            + " (name TEXT PRIMARY KEY, version INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    private TableInfo table(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table != null) {
            return table;
        }
        table = new TableInfo();
        String name = clazz.getName();
        table.name = name.substring(name.lastIndexOf('.') + 1).replace('$', '_');
        TableVersion tv = clazz.getAnnotation(TableVersion.class);
        table.version = tv != null ? tv.value() : 1;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Expose.class) || !seen.add(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                table.fields.add(f);
                if (f.isAnnotationPresent(Unique.class)) {
                    table.uniqueFields.add(f);
                }
            }
        }
        createOrUpgrade(db(), table);
        tables.put(clazz, table);
        return table;
    }

    private void createOrUpgrade(SQLiteDatabase db, TableInfo table) {
        int stored = -1;
        Cursor c = db.rawQuery("SELECT version FROM " + VERSION_TABLE + " WHERE name=?", new String[] {table.name});
        try {
            if (c.moveToFirst()) {
                stored = c.getInt(0);
            }
        } finally {
            c.close();
        }
        if (stored == -1) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            for (int i = 0; i < table.fields.size(); i++) {
                Field f = table.fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            if (table.fields.isEmpty()) {
                sql.append("x_empty INTEGER");
            }
            sql.append(")");
            db.execSQL(sql.toString());
        } else if (stored < table.version) {
            Set<String> columns = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
            try {
                while (info.moveToNext()) {
                    columns.add(info.getString(info.getColumnIndex("name")));
                }
            } finally {
                info.close();
            }
            for (Field f : table.fields) {
                if (!columns.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(f.getName()) + " "
                            + sqlType(f.getType()));
                }
            }
        } else {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("name", table.name);
        v.put("version", table.version);
        db.insertWithOnConflict(VERSION_TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
