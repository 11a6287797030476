/*
 * Wraps ClassLoader.getSystemClassLoader() as a PrivilegedAction, so it can be run through
 * AccessController.doPrivileged.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.security.PrivilegedAction;

final class SystemClassLoaderAction implements PrivilegedAction<ClassLoader> {
  SystemClassLoaderAction() {}

  @Override public ClassLoader run() {
    return ClassLoader.getSystemClassLoader();
  }
}
