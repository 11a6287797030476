/*
 * Finds the name of the running process and tells whether it is the VR one by its ":vr" suffix.
 * The name is cached in a static field once it has been found.
 */
package com.cydetec.common.vr.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程判断：VR 页面运行在 ":vr" 进程（见 AndroidManifest 中 VrWebviewActivity）
 */
public class ProcessUtil {
    public static final String VR_PROCESS_SUFFIX = ":vr";
    /**
     * Per-process cache: each Android process loads its own copy of this class, so the field only
     * ever holds its own process's name.
     */
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        // From API 28 the name comes straight from Application, so the context is not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            return processName;
        }
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
        if (infos != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        // Nothing is cached on this path, so a later call with a usable context tries again.
        return "";
    }

    public static boolean isVrProcess(Context context) {
        String name = getProcessName(context);
        // For example "app:vr" matches, while a main process named "app" does not.
        return name != null && name.endsWith(VR_PROCESS_SUFFIX);
    }
}
