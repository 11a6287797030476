package com.renrerio.market.haier.tv.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import org.xutils.x;

/**
 * 单次定位：取得当前位置（经纬度、城市、地址）后回调一次；定位失败时也回调，错误码见 {@link AmapLocation#getErrorCode()}
 */
public class AmapUtil {
    /** 定位成功 */
    public static final int ERROR_NONE = 0;
    /** 缺少定位权限 */
    public static final int ERROR_NO_PERMISSION = 12;
    /** 定位失败（定位服务未开启或取不到位置） */
    public static final int ERROR_FAILURE = 13;

    /**
     * 30 * 1000 = 30,000 ms. A request with no fix by then ends as ERROR_FAILURE.
     */
    private static final long TIMEOUT = 30 * 1000L;

    private final Context context;
    private final MapCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private AmapLocation local;
    /**
     * Set on the first delivery, and later results are dropped, so the callback fires at most
     * once. Only read and written on the main thread.
     */
    private boolean finished;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            resolve(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deliver(new AmapLocation(ERROR_FAILURE, null, null, 0, 0));
        }
    };

    /**
     * Location starts at once. Every result goes through the main handler, so the callback never
     * runs inside this constructor.
     */
    public AmapUtil(Context context, MapCallBack callBack) {
        // Keeps the application context so the pending request does not hold on to a short-lived
        // caller.
        this.context = context.getApplicationContext();
        this.callBack = callBack;
        startLocation();
    }

    /**
     * 最近一次定位结果，定位回调之前为 null
     */
    public AmapLocation reLocal() {
        return local;
    }

    private void startLocation() {
        // Either fine or coarse permission is enough. ERROR_NO_PERMISSION is reported only when
        // both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            postResult(new AmapLocation(ERROR_NO_PERMISSION, null, null, 0, 0));
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned. If none is enabled, the result is ERROR_FAILURE
        // without waiting.
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            postResult(new AmapLocation(ERROR_FAILURE, null, null, 0, 0));
            return;
        }
        try {
            // A cached fix from any provider is used straight away, and the timeout is never
            // armed.
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    resolve(last);
                    return;
                }
            }
            // Prefers the first non-passive provider, since the passive one only receives fixes
            // that others request. If passive is the only one, it is used.
            String request = providers.get(0);
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    request = provider;
                    break;
                }
            }
            locationManager.requestSingleUpdate(request, listener, Looper.getMainLooper());
            handler.postDelayed(timeout, TIMEOUT);
        } catch (SecurityException e) {
            postResult(new AmapLocation(ERROR_NO_PERMISSION, null, null, 0, 0));
        }
    }

    /**
     * 由经纬度查地址（后台线程），再回到主线程回调
     */
    private void resolve(final Location location) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                String city = "";
                String address = "";
                try {
                    // getFromLocation blocks, so it runs off the main thread. If it fails, city
                    // and address stay empty but the result is still ERROR_NONE with coordinates.
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        city = a.getLocality() == null ? "" : a.getLocality();
                        address = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A success always carries non-null strings. Error results carry null strings and
                // 0,0 coordinates.
                postResult(new AmapLocation(ERROR_NONE, city, address, location.getLatitude(), location.getLongitude()));
            }
        });
    }

    private void postResult(final AmapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AmapLocation location) {
        if (finished) {
            return;
        }
        // Set before cleanup, so a timeout or a late fix arriving afterwards is ignored.
        finished = true;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            // Stops the pending single update when the timeout fired first.
            locationManager.removeUpdates(listener);
        }
        local = location;
        // The callback carries no data. The caller reads the result through reLocal().
        if (callBack != null) {
            callBack.callBack();
        }
    }

    public interface MapCallBack {
        void callBack();
    }

    /**
     * 定位结果
     */
    public static class AmapLocation {
        private final int errorCode;
        private final String city;
        private final String address;
        private final double latitude;
        private final double longitude;

        AmapLocation(int errorCode, String city, String address, double latitude, double longitude) {
            this.errorCode = errorCode;
            this.city = city;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
