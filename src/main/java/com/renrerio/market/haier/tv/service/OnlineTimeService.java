/*
 * Reports online time to the server at once and then every ten minutes from a Timer. The online
 * time returned in the reply is stored through Configurations.
 */
package com.renrerio.market.haier.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.OnlineTimeBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 *  顾名思义，用于记录在线时间的Service
 */
public class OnlineTimeService extends Service implements HttpRequestCallBack {

    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                String params = JSHUtils.toJson("0000939", "OnlineTimeService", "onStartCommand");
                // Each request carries a new random UUID.
                JSHRequests.getOnlineTime(OnlineTimeService.this, OnlineTimeService.this, 0, UUID.randomUUID().toString(), params);
            }
        };

        // The first run is immediate, then every 600000 ms; the task runs on the Timer's own
        // thread, not the main thread.
        timer.schedule(timerTask, 0, 10 * 60 * 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further reports once the service is destroyed.
        timer.cancel();
    }

    @Override
    public void onLoadData(int requestId, int errorId, BaseReply baseReply) {
        // Only a successful reply with error id 1000 that carries an OnlineTimeBean updates the
        // stored time; any other reply is ignored.
        if (errorId == 1000) {
            if (baseReply.getRealData() != null && baseReply.getRealData() instanceof OnlineTimeBean) {
                OnlineTimeBean bean = (OnlineTimeBean) baseReply.getRealData();
                if (baseReply.isSuccess() && baseReply.getRealData() != null) {
                    Configurations.setLastOnlineTime(OnlineTimeService.this, bean.getOnlineTime());
                }
            }

        }

    }
}
