// Stand-in for LitePal 1.x's DataSupport: a small ORM on SQLite, one table per model class with a column per stored field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored fields are the non-static, non-transient fields of type String, int, long, float, double,
 * boolean or their boxes; other fields (lists of models, nested objects) are not stored. A field
 * named id of an integer type is not a column: it mirrors the row id. Values always go to SQLite as
 * bound parameters.
 */
public class DataSupport {
    private static SQLiteDatabase tablesDatabase;
    private static final Set<Class<?>> tables = new HashSet<>();

    /** Row id of this object, 0 while it is not stored. */
    private transient long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = database(getClass());
            List<Field> fields = columns(getClass());
            Object[] args = new Object[fields.size()];
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            StringBuilder sets = new StringBuilder();
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Object value = field.get(this);
                args[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
                String sep = i == 0 ? "" : ",";
                names.append(sep).append(quote(field.getName()));
                marks.append(sep).append('?');
                sets.append(sep).append(quote(field.getName())).append("=?");
            }
            if (isSaved()) {
                String sql = "UPDATE " + quote(tableName(getClass())) + " SET " + sets + " WHERE id=" + baseObjId;
                execute(db, sql, args, false);
            } else {
                String sql = fields.isEmpty() ? "INSERT INTO " + quote(tableName(getClass())) + " DEFAULT VALUES"
                        : "INSERT INTO " + quote(tableName(getClass())) + " (" + names + ") VALUES (" + marks + ")";
                baseObjId = execute(db, sql, args, true);
            }
            Field id = idField(getClass());
            if (id != null) {
                setId(this, id, baseObjId);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void assignBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, new String[0]);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(quote(tableName(modelClass)), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(quote(tableName(modelClass)), where(conditions), whereArgs(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(tableName(modelClass))).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            sql.append(args.isEmpty() ? "" : ",").append(quote(entry.getKey())).append("=?");
            args.add(entry.getValue());
        }
        String where = where(conditions);
        if (where != null) {
            sql.append(" WHERE ").append(where);
            args.addAll(Arrays.asList(whereArgs(conditions)));
        }
        return (int) execute(database(modelClass), sql.toString(), args.toArray(), false);
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(modelClass).query(quote(tableName(modelClass)), columns, where(conditions),
                whereArgs(conditions), null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(modelClass);
            Field idField = idField(modelClass);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        read(cursor, index, model, field);
                    }
                }
                if (idIndex >= 0) {
                    ((DataSupport) model).baseObjId = cursor.getLong(idIndex);
                    if (idField != null) {
                        setId(model, idField, cursor.getLong(idIndex));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static long execute(SQLiteDatabase db, String sql, Object[] args, boolean insert) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The database, with the model's table created on its first use. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesDatabase) {
            tablesDatabase = db;
            tables.clear();
        }
        // Here a model's table is created on its first use with CREATE TABLE IF NOT EXISTS, so a
        // field added to a class later never gets a column. Real LitePal instead builds and
        // upgrades its tables from the mapping list and version in litepal.xml.
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(modelClass)))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isStored(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == float.class || type == Float.class || type == double.class
                || type == Double.class || type == boolean.class || type == Boolean.class;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return (field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id"))
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && isStored(field.getType())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> result = fields(modelClass);
        Field id = idField(modelClass);
        result.remove(id);
        return result;
    }

    private static Field idField(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (isIdField(field)) {
                return field;
            }
        }
        return null;
    }

    private static void setId(Object model, Field field, long id) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == long.class || type == Long.class) {
            field.set(model, id);
        } else {
            field.set(model, (int) id);
        }
    }

    private static void read(Cursor cursor, int index, Object model, Field field) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else {
            field.set(model, cursor.getInt(index) != 0);
        }
    }
}
