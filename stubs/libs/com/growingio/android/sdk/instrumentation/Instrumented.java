/*
 * Stand-in for com.growingio.android.sdk.instrumentation.Instrumented (GrowingIO 2.x; not served): marks a method
 * the analytics plug-in has hooked. It has no effect.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Instrumented {
}
