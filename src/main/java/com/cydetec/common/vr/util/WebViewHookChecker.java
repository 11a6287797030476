/*
 * Uses reflection on android.webkit.WebViewFactory to test whether a WebView provider is
 * available. Every declared method named getProvider is invoked statically, and every declared
 * field typed as the WebViewFactoryProvider interface is read statically; a null from either
 * returns false. Missing classes, access failures and exceptions thrown inside getProvider are
 * logged and end in true. A factory with no such method or field also ends in true. Other runtime
 * exceptions are not caught here and reach the caller.
 */
package com.cydetec.common.vr.util;

import com.cydetec.common.vr.log.VrLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewHookChecker {

    private static final String WEBVIEW_FACTORY_PROVIDER = "android.webkit.WebViewFactoryProvider";

    /**
     * WebView provider 是否可用（未被Hook）
     */
    public static boolean checkWebViewHook() {
        // 判断WebViewFactory.getProvider 以及 provider 字段是否被Hook 掉
        try {
            Class factoryClazz = Class.forName("android.webkit.WebViewFactory");
            VrLog.log("WebViewHook => factoryClass: " + factoryClazz);
            if (factoryClazz != null) {
                Method[] methods = factoryClazz.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.getName().equals("getProvider")) {
                        // Lifts the access check so the hidden platform method can be called
                        // through reflection.
                        method.setAccessible(true);
                        Object provider = method.invoke(null);
                        VrLog.log("WebViewHook => method: " + method.getName() + " invoke: " + provider);
                        if (provider == null) {
                            return false;
                        }
                    }
                }

                // 还需要判断 WebViewFactoryProvider 类型的静态字段
                Field[] fields = factoryClazz.getDeclaredFields();
                for (Field field : fields) {
                    Class fieldClazz = field.getType();
                    String name = field.getName();
                    VrLog.log("WebViewHook =>"+"name: " + name + ", type: " + fieldClazz);
                    // Fields are matched by their type name, not their field name, so any field
                    // holding the provider is checked whatever it is called.
                    if (fieldClazz.isInterface() && fieldClazz.getName().equals(WEBVIEW_FACTORY_PROVIDER)) {
                        field.setAccessible(true);
                        Object provider = field.get(null);
                        if (provider == null) {
                            VrLog.log("WebViewHook =>return false");
                            return false;
                        }
                    }
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            VrLog.log("WebViewHook => exception: " + e.getLocalizedMessage());
        }
        return true;
    }
}
