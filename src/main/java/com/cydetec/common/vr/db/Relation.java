/*
 * One result row, mapping column names to values in cursor column order. Only code in this package
 * can add entries, a repeated column name keeps the last value, and getValues returns the live
 * map.
 */
package com.cydetec.common.vr.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一行查询结果：列名到值
 */
public class Relation {
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String column, Object value) {
        values.put(column, value);
    }

    public Object get(String column) {
        return values.get(column);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
