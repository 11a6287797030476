/*
 * Stand-in for com.aliyun.utils.NetWatchdog (Aliyun player SDK 5.x; not served): while watching, tells its listener
 * when the connection moves from Wi-Fi to mobile data, from mobile data to Wi-Fi, or is lost.
 */
package com.aliyun.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {
    private final Context context;
    private NetChangeListener netChangeListener;
    private boolean watching;
    private int lastType = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = activeType(context);
            if (netChangeListener != null && type != lastType) {
                if (type == -1) {
                    netChangeListener.onNetDisconnected();
                } else if (lastType == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
                    netChangeListener.onWifiTo4G();
                } else if (lastType == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
                    netChangeListener.on4GToWifi();
                }
            }
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void startWatch() {
        if (!watching) {
            watching = true;
            lastType = activeType(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (watching) {
            watching = false;
            context.unregisterReceiver(receiver);
        }
    }

    /** True when the connection in use is mobile data. */
    public static boolean is4GConnected(Context context) {
        return activeType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /** The type of the connected network in use, or -1 when there is none. */
    private static int activeType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
