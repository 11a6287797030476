/*
 * Runtime-retained annotations describe a model class's table (name and version) and each field's
 * column (name, SQL type, key, nullability, uniqueness and default), so code can read the schema
 * by reflection while running.
 */
package com.cydetec.common.vr.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <b>功能描述</b>:
 *		数据库对应模型注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbTable
{
	/** 版本号*/
	int version() default 1;

	 /** 表名*/
     String name();

    /**
     * Column applies only to fields; several Java types share one SQL type, so strings and text
     * both map to TEXT, float and double to REAL, and boolean to INTEGER.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Column
    {
        /** 列默认值常量*/
        static final class Defaults
        {
            /**
             * Booleans are stored as integers, so this default pairs with TYPE_BOOLEAN.
             */
            public static final String TRUE = "1";

            public static final String FALSE = "0";

            /**
             * Kept in parentheses as an SQL expression the database evaluates on insert, giving
             * local time rather than UTC.
             */
            public static final String DEFAULT_TIMESTAMP = "(datetime(CURRENT_TIMESTAMP,'localtime'))";// 默认当前时间
        }

        /** 列名*/
        String name();

        /** 列类型 */
        String type();

        /**
         * 是否为主键，默认false
         */
        boolean isPrimaryKey() default false;

        /**
         * 是否允许为空，默认true
         */
        boolean isNull() default true;

        /**
         * 是否是唯一的，默认false
         */
        boolean isUnique() default false;

        /** 
         * 列默认值，默认"null"
         */
        String defaultValue() default "null";

        /**
         * Integer类型.
         */
        String TYPE_INTEGER = "INTEGER";

        /**
         * Long类型.
         */
        String TYPE_LONG = "NUMERIC";

        /**
         * 字符串类型.
         */
        String TYPE_STRING = "TEXT";

        /**
         * 字符串类型.
         */
        String TYPE_TEXT = "TEXT";

        /**
         * Float型.
         */
        String TYPE_FLOAT = "REAL";

        /**
         * Double型.
         */
        String TYPE_DOUBLE = "REAL";

        /**
         * 二进制类型.
         */
        String TYPE_BLOB = "BLOB";

        /**
         * 布尔类型，以整数存储.
         * @see #TYPE_INTEGER
         */
        String TYPE_BOOLEAN = "INTEGER";
    }
}
