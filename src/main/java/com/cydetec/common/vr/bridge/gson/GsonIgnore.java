package com.cydetec.common.vr.bridge.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * GsonIgnore
 * <p>
 * 类说明
 * ——过滤字段注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GsonIgnore {
    /**
     * 是否忽略解析
     */
    boolean ignoreParse() default true;

    /**
     * 是否忽略转换
     */
    boolean ignoreTransform() default true;
}
