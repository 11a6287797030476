/*
 * Wraps the helper's database in a SqliteDao; a class without @DbTable makes construction throw
 * IllegalArgumentException.
 */
package com.cydetec.common.vr.db;

/**
 * 按 DbTable 注解的模型类建 Dao
 */
public class DaoFactory {

    public static <T> Dao<T> create(DatabaseHelper helper, Class<T> clazz) {
        return new SqliteDao<>(helper.getDatabase(), clazz);
    }
}
