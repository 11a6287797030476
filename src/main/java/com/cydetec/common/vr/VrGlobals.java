package com.cydetec.common.vr;

import android.content.Context;

/**
 * SDK 全局的 Context：context 为 SDK 所在进程的，hostContext 为宿主应用的
 */
public class VrGlobals {
    public static Context context;
    public static Context hostContext;

    private VrGlobals() {
    }
}
