/*
 * Holds static state for the whole process: the Application passed to init and a shared member
 * settings result. getApplication returns null until init has run.
 */
package com.renrerio.market.lib;

import android.app.Application;

import com.renrerio.market.lib.bean.GetMemberDistSettingAndItemResult;

public class GlobalUtils {
    private static Application application;


    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * This is a public, mutable static field, so any code can read or replace it at any time.
     */
    public static GetMemberDistSettingAndItemResult memberDistSettingAndItemResult;


}
