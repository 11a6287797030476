/*
 * Gson exclusion rule that skips any field carrying GsonIgnore with ignoreParse set to true, and
 * never excludes whole classes.
 */
package com.cydetec.common.vr.bridge.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

/**
 * Ignore
 * <p>
 * 类说明
 * ——过滤字段注解，不进行解析
 */

public class GsonIgnoreStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Only ignoreParse is read; a field with GsonIgnore(ignoreParse = false) is kept.
        for (Annotation annotation : f.getAnnotations())
            if (annotation.annotationType() == GsonIgnore.class
                    && ((GsonIgnore) annotation).ignoreParse()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
