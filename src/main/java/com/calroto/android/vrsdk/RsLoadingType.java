/*
 * Two loading styles keyed by int, with convert turning a numeric string back into a constant.
 */
package com.calroto.android.vrsdk;

import android.text.TextUtils;

public enum  RsLoadingType {
    LOADING_NULL(0),LOADING_COMMON(1);
    private final int val;

    RsLoadingType(int val){
        this.val = val;
    }

    /**
     * Returns null for null or empty text, non-numbers and unknown ints: "1" gives LOADING_COMMON,
     * while "2" or "x" gives null.
     */
    public static RsLoadingType convert(String val) {
        if(TextUtils.isEmpty(val)){
            return null;
        }
        try {
            int intVal = Integer.parseInt(val);
            if (intVal == LOADING_NULL.getVal()) {
                return LOADING_NULL;
            } else if (intVal == LOADING_COMMON.getVal()) {
                return LOADING_COMMON;
            }
        } catch (NumberFormatException ignore) {
        }
        return null;
    }

    public int getVal() {
        return val;
    }
}
