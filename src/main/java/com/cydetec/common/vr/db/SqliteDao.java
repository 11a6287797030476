/*
 * Generic Dao that maps one @DbTable class to a table. The constructor collects the class's own
 * @DbTable.Column fields once, createTable turns them into DDL, and toValues and fromCursor
 * convert between objects and rows through reflection. Every query funnels through read, which
 * closes each cursor. Writes replace on conflict, and the database is shared through
 * DatabaseHelper, so close here affects every Dao built on it.
 */
package com.cydetec.common.vr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 以反射读写 DbTable.Column 字段的 Dao
 */
class SqliteDao<T> implements Dao<T> {
    private final SQLiteDatabase db;
    private final Class<T> clazz;
    private final String table;
    /**
     * getDeclaredFields returns fields in no particular order, so the column order of the created
     * table follows whatever order the runtime gives.
     */
    private final List<Field> fields = new ArrayList<>();

    SqliteDao(SQLiteDatabase db, Class<T> clazz) {
        this.db = db;
        this.clazz = clazz;
        DbTable annotation = clazz.getAnnotation(DbTable.class);
        if (annotation == null) {
            throw new IllegalArgumentException(clazz + " has no @DbTable");
        }
        this.table = annotation.name();
        // Only fields declared on clazz itself are scanned; annotated fields of superclasses are
        // not mapped.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getAnnotation(DbTable.Column.class) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
    }

    private static DbTable.Column column(Field field) {
        return field.getAnnotation(DbTable.Column.class);
    }

    @Override
    public void createTable() {
        // A table user with a primary-key column id INTEGER and a not-null column name TEXT yields
        // CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY, name TEXT NOT NULL). An
        // existing table is not altered, even if fields were added.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            DbTable.Column c = column(fields.get(i));
            sql.append(i == 0 ? "" : ", ").append(c.name()).append(' ').append(c.type());
            if (c.isPrimaryKey()) {
                sql.append(" PRIMARY KEY");
            }
            if (!c.isNull()) {
                sql.append(" NOT NULL");
            }
            // UNIQUE is left out when the column is already the primary key.
            if (c.isUnique() && !c.isPrimaryKey()) {
                sql.append(" UNIQUE");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private ContentValues toValues(T t) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String name = column(field).name();
                Object value = field.get(t);
                // Every mapped field is written, so a null field stores NULL, and update
                // overwrites that column as well.
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Boolean) {
                    // Booleans become 1 or 0, and fromCursor reads them back as getInt != 0.
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    // Float is widened to double here and narrowed back with getFloat on read.
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    // Any other type, String included, is stored as its toString text.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private T fromCursor(Cursor cursor) {
        try {
            // newInstance needs an accessible no-argument constructor; if it is missing or
            // inaccessible, the failure surfaces as IllegalStateException.
            T t = clazz.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(column(field).name());
                // A column absent from the query's column list, or holding NULL, leaves the field
                // at the value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == byte[].class) {
                    field.set(t, cursor.getBlob(index));
                } else if (type == Integer.class || type == int.class) {
                    field.set(t, cursor.getInt(index));
                } else if (type == Long.class || type == long.class) {
                    field.set(t, cursor.getLong(index));
                } else if (type == Boolean.class || type == boolean.class) {
                    field.set(t, cursor.getInt(index) != 0);
                } else if (type == Double.class || type == double.class) {
                    field.set(t, cursor.getDouble(index));
                } else if (type == Float.class || type == float.class) {
                    field.set(t, cursor.getFloat(index));
                } else {
                    // Fields of any other type receive a String here, so they must accept one, or
                    // set throws IllegalArgumentException.
                    field.set(t, cursor.getString(index));
                }
            }
            return t;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends to out rather than replacing it, so queryPageGrouped can fill its PagedList; the
     * cursor is closed even if conversion throws.
     */
    private List<T> read(Cursor cursor, List<T> out) {
        try {
            while (cursor.moveToNext()) {
                out.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void endTransaction() {
        // Success is marked every time, so everything run since beginTransaction commits.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public List<T> queryAll() {
        return read(db.query(table, null, null, null, null, null, null), new ArrayList<T>());
    }

    @Override
    public int update(T t, String where, String... selectionArgs) {
        return db.update(table, toValues(t), where, selectionArgs);
    }

    @Override
    public int delete(String where, String... selectionArgs) {
        return db.delete(table, where, selectionArgs);
    }

    @Override
    public PagedList<T> queryPage(String where, String[] selectionArgs, int page, int limit) {
        return queryPage(null, where, selectionArgs, null, page, limit);
    }

    @Override
    public PagedList<T> queryPage(String[] columns, String where, String[] selectionArgs, String orderBy, int page,
                                  int limit) {
        return queryPageGrouped(columns, where, selectionArgs, null, null, orderBy, page, limit);
    }

    @Override
    public PagedList<T> queryPageGrouped(String[] columns, String where, String[] selectionArgs, String groupBy,
                                         String having, String orderBy, int page, int limit) {
        PagedList<T> list = new PagedList<>();
        // Counts with the same filter but no paging, so total covers the whole match rather than
        // this page; an empty result gives 0.
        Cursor count = db.query(table, new String[]{"count(*)"}, where, selectionArgs, groupBy, having, null);
        try {
            list.setTotal(count.moveToFirst() ? count.getInt(0) : 0);
        } finally {
            count.close();
        }
        // page is 1-based: page 3 with limit 20 gives "40,20" and skips 40 rows, while page 1 or
        // below gives offset 0.
        String range = Math.max(0, (page - 1) * limit) + "," + limit;
        read(db.query(table, columns, where, selectionArgs, groupBy, having, orderBy, range), list);
        return list;
    }

    @Override
    public T queryOne(String[] columns, String where, String... selectionArgs) {
        // The limit "1" fetches at most one row; no match gives null.
        List<T> list = read(db.query(table, columns, where, selectionArgs, null, null, null, "1"), new ArrayList<T>());
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<T> queryList(String[] columns, String where, String[] selectionArgs, String orderBy) {
        return read(db.query(table, columns, where, selectionArgs, null, null, orderBy), new ArrayList<T>());
    }

    @Override
    public List<T> queryListGrouped(String[] columns, String where, String[] selectionArgs, String groupBy,
                                    String having, String orderBy) {
        return read(db.query(table, columns, where, selectionArgs, groupBy, having, orderBy), new ArrayList<T>());
    }

    @Override
    public List<Relation> queryRelations(String where, String... selectionArgs) {
        List<Relation> relations = new ArrayList<>();
        // Reads all columns without the field mapping. Blobs become byte[] and every other value
        // becomes a String, or null for SQL NULL, so numbers come back as text.
        Cursor cursor = db.query(table, null, where, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Relation relation = new Relation();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    relation.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_BLOB
                            ? cursor.getBlob(i) : cursor.getString(i));
                }
                relations.add(relation);
            }
        } finally {
            cursor.close();
        }
        return relations;
    }

    @Override
    public boolean insertAll(List<T> ts) {
        db.beginTransaction();
        try {
            for (T t : ts) {
                if (insert(t) < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public long insert(T t) {
        // CONFLICT_REPLACE removes any row that clashes on the primary key or a UNIQUE column
        // before inserting, so reusing a key replaces that row. The result is the new row id, or
        // -1 on error.
        return db.insertWithOnConflict(table, null, toValues(t), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<T> queryBy(String where, String[] selectionArgs) {
        return queryList(null, where, selectionArgs, null);
    }

    /**
     * findOne and queryFirst behave identically: both return the first matching row with all
     * columns, or null.
     */
    @Override
    public T findOne(String where, String... selectionArgs) {
        return queryOne(null, where, selectionArgs);
    }

    @Override
    public T queryFirst(String where, String... selectionArgs) {
        return queryOne(null, where, selectionArgs);
    }

    @Override
    public boolean isReady() {
        return db.isOpen();
    }

    @Override
    public void close() {
        db.close();
    }
}
