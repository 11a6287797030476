/*
 * Shows a short toast through the context from GlobalUtils.getApplication(), so callers need no
 * context of their own.
 */
package com.renrerio.market.lib.utils;

import android.widget.Toast;

import com.renrerio.market.lib.GlobalUtils;

/**
 * 短提示
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(GlobalUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
