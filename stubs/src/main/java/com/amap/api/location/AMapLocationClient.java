/**
 * Stand-in for AMap location SDK (com.amap.api.location): the phone's position is a device, so the fix is taken from
 * the system property amap.location = "province,city,district,adCode,latitude,longitude"; unset or unreadable gives
 * error 13 (no fix), as a device that cannot locate. Like a device, a fix takes a moment (FIX_MILLIS); results reach
 * the listener on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AMapLocationClient {

    private static final long FIX_MILLIS = 200;
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "amap-location");
        t.setDaemon(true);
        return t;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private ScheduledFuture<?> pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        schedule(FIX_MILLIS);
    }

    public void stopLocation() {
        started = false;
        if (pending != null) pending.cancel(false);
        handler.removeCallbacks(locate);
    }

    private void schedule(long millis) {
        pending = clock.schedule(() -> handler.post(locate), millis, TimeUnit.MILLISECONDS);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
        if (once) {
            started = false;
        } else {
            schedule(option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(read());
        }
    }

    private static AMapLocation read() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location", "");
        String[] parts = setting.split(",", -1);
        try {
            if (parts.length != 6) {
                throw new IllegalArgumentException();
            }
            location.setLatitude(Double.parseDouble(parts[4].trim()));
            location.setLongitude(Double.parseDouble(parts[5].trim()));
            location.setProvince(parts[0].trim());
            location.setCity(parts[1].trim());
            location.setDistrict(parts[2].trim());
            location.setAdCode(parts[3].trim());
            location.setTime(System.currentTimeMillis());
        } catch (IllegalArgumentException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            location.setErrorInfo("无法定位 (amap.location not set)");
        }
        return location;
    }
}
