/*
 * Annotation usable only on other annotation types and dropped after compilation; it carries a
 * boolean flag and a long array.
 */
package com.cydetec.common.vr.rtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface RtcFlag {

    boolean flag() default false;
    long[] value() default {};
}
