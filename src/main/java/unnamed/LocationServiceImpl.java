// The "location" service: locates through the Baidu client on request and hands each fix to the
// handlers registered for the requested command; checks each result and logs a diagnostics report.
package unnamed;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.soldabex.safe.module.location.model.LocationErrorType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationServiceImpl implements LocationApi3 {

    private final List<LocationHandler> handlers = new CopyOnWriteArrayList<>();
    private final Set<String> pendingCommands = new LinkedHashSet<>();
    private LocationClient client;
    private LocationHelper2.LocationSnapshot lastSnapshot;

    @Override
    public String getName() {
        return "location";
    }

    @Override
    public void registerLocationHandler(LocationHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void unregisterLocationHandler(LocationHandler handler) {
        handlers.remove(handler);
    }

    /**
     * One location per request; every command asked for before the result arrives gets that result.
     */
    @Override
    public synchronized void requestLocation(String command) {
        pendingCommands.add(command);
        if (client == null) {
            client = new LocationClient(AppContextHolder.getInstance().getAppContext());
            client.setLocOption(LocationClientOptionFactory2.create(0));
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    onLocation(location);
                }
            });
        }
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    private void onLocation(BDLocation location) {
        List<String> commands;
        synchronized (this) {
            commands = new ArrayList<>(pendingCommands);
            pendingCommands.clear();
        }
        checkLocation(location);
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
            Logger.warn("LocationService", "定位失败==", type);
            return;
        }
        List<NearbyPlace> places = new ArrayList<>();
        if (location.getPoiList() != null) {
            for (Poi poi : location.getPoiList()) {
                places.add(new NearbyPlace(poi.getName()));
            }
        }
        LocationInfo info = new LocationInfo(location.getLatitude(), location.getLongitude(), location.getAddrStr(), places);
        if (!TextUtils.isEmpty(info.getAddress())) {
            LocationCache.saveLastAddress(info.getAddress());
        }
        for (String command : commands) {
            for (LocationHandler handler : handlers) {
                if (TextUtils.equals(command, handler.getHandleCommand())) {
                    handler.onBDLocation(info);
                }
            }
        }
    }

    /**
     * Failed or suspicious results go to ErrorLocationReporter2 with the device state of this fix.
     */
    private void checkLocation(BDLocation location) {
        int type = location.getLocType();
        LocationHelper2.LocationSnapshot snapshot = new LocationHelper2.LocationSnapshot(type,
                String.valueOf(type), location.getAddrStr(), location.getTime());
        LocationErrorType error = null;
        if (type == BDLocation.TypeCriteriaException) {
            error = LocationErrorType.TYPE_CRITERIA;
        } else if (type == BDLocation.TypeNetWorkException) {
            error = LocationErrorType.TYPE_NETWORK;
        } else if (type == BDLocation.TypeServerError) {
            error = LocationErrorType.TYPE_SERVER;
        } else if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
            error = LocationErrorType.TYPE_LOCATION;
        } else if (lastSnapshot != null && !LocationHelper2.isSameSnapshot(lastSnapshot, snapshot)) {
            error = LocationErrorType.LOCATION_CHECK_ERROR;
        } else if (isOutOfTime(location.getTime())) {
            error = LocationErrorType.TIME_INTERVAL;
        }
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
            lastSnapshot = snapshot;
        }
        if (error != null) {
            ErrorLocationReporter2.getInstance().report(error, snapshot);
        }
    }

    /**
     * True when the fix time is more than two minutes away from the phone's time.
     */
    private static boolean isOutOfTime(String time) {
        try {
            long fixTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            return Math.abs(System.currentTimeMillis() - fixTime) > 2 * 60 * 1000;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
