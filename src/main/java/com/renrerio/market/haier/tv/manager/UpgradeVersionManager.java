/*
 * Starts and stops the upgrade check service through one lazily created instance, and stores the
 * time the upgrade dialog was last dismissed.
 */
package com.renrerio.market.haier.tv.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.service.CheckUpgradeService;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.List;

/**
 * <p>Description: 检测版本的管理对外开放
 */
public class UpgradeVersionManager {
    private static final String TAG = "UpgradeVersionManager";
    private Context mContext;
    private long mClickCancelTime = 0;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once,
     * lazily, by the JVM's class initialization.
     */
    private static final class Holder {
        private static final UpgradeVersionManager INSTANCE = new UpgradeVersionManager();
    }

    /**
     * Reads JSHApplication.mApp, so that value must be set before the first getInstance call.
     */
    private UpgradeVersionManager(){
        mContext = JSHApplication.mApp;
    }

    public static UpgradeVersionManager getInstance() {
        return Holder.INSTANCE;
    }



    /**
     * Does nothing if the service is already running. From API 26 the platform requires
     * startForegroundService for a service started from the background. Any startup exception is
     * logged instead of thrown.
     */
    public void start(){

        if(isServiceRunning(CheckUpgradeService.class.getName())) {
            return;
        }

        try {
            Intent intentService = new Intent(mContext, CheckUpgradeService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                mContext.startForegroundService(intentService);
            } else {
                mContext.startService(intentService);
            }
        }catch(Exception e){
            LogUtils.e("启动更新服务报错..."+ e.getMessage());
        }
    }


    public void stop(){

        Intent intentService = new Intent(mContext, CheckUpgradeService.class);
        mContext.stopService(intentService);
    }


    private boolean isServiceRunning(String serviceName) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running services; a null or empty result means the
        // service is not running.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置点击取消弹窗的时间
     */
    public void setClickCancelTime(Context context, long clickCancelTime) {
        // Keeps the value in the field and also writes it through Configurations.
        mClickCancelTime = clickCancelTime;
        Configurations.setClickCancelTime(context, clickCancelTime);
    }

    /**
     * 获取点击取消弹窗时间
     */
    public  long getClickCancelTime(Context context) {
        // Reads from Configurations using the given context; mClickCancelTime is not used here.
        return Configurations.getClickCancelTime(context);
    }

}
