/*
 * Reports the current battery charge as a percentage, read from BatteryManager's capacity
 * property.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.os.BatteryManager;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;

public class BatteryUtils {
    /**
     * 获取电池电量
     * @return
     */
    public static int getBatteryLevel() {
        // Uses the VrSdk application context once the SDK is initialized, and VrCore's context
        // before that.
        Context appCxt = VrSdk.isInitialized() ?  VrSdk.getApplicationContext() : VrCore.getApplicationContext();
        BatteryManager batteryManager = (BatteryManager) appCxt.getSystemService(Context.BATTERY_SERVICE);
        // 获取当前电量
        return batteryManager
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
