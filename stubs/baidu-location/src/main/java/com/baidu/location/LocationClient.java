// Stands in for the Baidu location SDK (com.baidu.location): locates from the settings
// baidu.location.latitude/.longitude/.address/.pois (system properties) and reports on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable locateTask = this::locate;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Starts the client; the first result follows asynchronously on the main looper.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locateTask);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    /**
     * Asks for one more result. Returns 0 when the request was accepted, 1 when the client is not
     * started (as the SDK does).
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(locateTask);
        return 0;
    }

    private void locate() {
        if (!started) {
            return;
        }
        BDLocation location = readSetting();
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            mainHandler.removeCallbacks(locateTask);
            mainHandler.postDelayed(locateTask, option.scanSpan);
        }
    }

    /**
     * A fix needs both coordinates set; without them the result is a TypeCriteriaException.
     */
    private BDLocation readSetting() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "").trim());
            longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "").trim());
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if (option.isNeedAddress) {
            location.setAddrStr(System.getProperty("baidu.location.address"));
        }
        if (option.isNeedPoiList) {
            List<Poi> pois = new ArrayList<>();
            String names = System.getProperty("baidu.location.pois", "");
            for (String name : names.split(",")) {
                if (!name.trim().isEmpty()) {
                    pois.add(new Poi(name.trim()));
                }
            }
            location.setPoiList(pois);
        }
        return location;
    }
}
