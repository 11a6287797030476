/*
 * Stand-in for cn.jpush.android.service.JCommonService (Jiguang JCore; not served): the service an app extends so
 * JPush can keep its connection in the app's process. No push connection here: nothing binds to it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
