/*
 * Turns a location error and the last LocationSnapshot into a log entry describing the device's
 * state. report stores the error type, and buildSnapshot copies the snapshot into a
 * LocationFeedbackInfo2. reportErrorLocation then builds a JSON array of fourteen objects, each
 * with mobileId, description and mobileValue keys. The compact array text is compared with the
 * string stored under sync_app_state. Only when the two differ does Logger.report write the error
 * code, the reason and the array indented by two. The singleton keeps the latest error type and
 * info in fields, and each report call overwrites them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.soldabex.safe.module.location.model.LocationErrorType;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常定位数据上报，将当前的设备状态数据clientInfo输出到本地日志
 */
public class ErrorLocationReporter2 {
    private static final String TAG = "ReportErrorLocationHelper";
    private static final ErrorLocationReporter2 instance = new ErrorLocationReporter2();
    private LocationFeedbackInfo2 locationInfo;
    private LocationErrorType errorType;
    /**
     * Created when the eager singleton is built at class load, so AppContextHolder must already
     * hold the application context by then.
     */
    private StorageProxy prefs = new StorageProxy(AppContextHolder.getInstance().getAppContext(), TAG, 3);

    private ErrorLocationReporter2() {
    }

    public static ErrorLocationReporter2 getInstance() {
        return instance;
    }

    /**
     * A missing store counts as changed, so the report still goes out. Otherwise the new JSON text
     * is compared with the saved one; a missing entry reads as empty and so never matches a
     * non-empty array string.
     */
    private boolean isStateChanged(String newState) {
        if (prefs == null) {
            return true;
        }
        String oldState = prefs.get("sync_app_state", "");
        return !oldState.equals(newState);
    }

    /**
     * Does nothing until both inputs have been set by report. The order of the puts below fixes
     * the order in the logged array, and the whole array text feeds the change check, so
     * reordering the items changes the string that is compared.
     */
    @SuppressLint("CheckResult")
    private void reportErrorLocation() {
        if (null == errorType || null == locationInfo) {
            return;
        }
        try {
            // 拼接设备的一些状态数据
            JSONArray clientInfo = new JSONArray();
            clientInfo.put(screenStateItem());
            clientInfo.put(screenOffDurationItem());
            clientInfo.put(locationTypeItem());
            clientInfo.put(lastKnownTimeItem());
            clientInfo.put(deviceTimeItem());
            clientInfo.put(addressItem());
            clientInfo.put(gpsServiceItem());
            clientInfo.put(cellServiceItem());
            clientInfo.put(gpsLatLngItem());
            clientInfo.put(networkServiceItem());
            clientInfo.put(networkLatLngItem());
            clientInfo.put(networkStateItem());
            clientInfo.put(networkAvailableItem());
            clientInfo.put(cellCidLacItem());
            final String appStateStr = clientInfo.toString();
            Logger.debug(TAG, "本地应用状态信息==", appStateStr);
            if (!isStateChanged(appStateStr)) {
                Logger.info(TAG, "本地应用信息状态没有发生变化不需要同步==");
                return;
            }
            // 现场日志上报
            Logger.report("error_location_report", "\n",
                    "===错误位置信息上报===", "\n",
                    "错误码：", errorType.getCode(), "\n",
                    "错误原因：", errorType.getReason(), "\n",
                    "错误现场日志：", clientInfo.toString(2), "\n");
        } catch (JSONException e) {
            // A JSONException from any item builder ends the whole report; only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * The order of calls matters: reportErrorLocation reads both errorType and the locationInfo
     * that buildSnapshot has just set. A null lastSnapshot makes buildSnapshot throw
     * NullPointerException before anything is logged.
     */
    public void report(LocationErrorType errorType,
                       LocationHelper2.LocationSnapshot lastSnapshot) {
        this.errorType = errorType;
        buildSnapshot(lastSnapshot);
        reportErrorLocation();
    }

    /**
     * Snapshot booleans become the text "true" or "false". networkType fills the network-available
     * field, and the operator name fills the connected-state field. Screen state and off duration
     * are read from ScreenStateInfoProvider at this moment, not from the snapshot.
     */
    private void buildSnapshot(LocationHelper2.LocationSnapshot lastSnapshot) {
        //构建体保存错误信息
        locationInfo = new LocationFeedbackInfo2.LocationFeedbackInfoBuilder()
                .gpsLocationServiceEnable(String.valueOf(lastSnapshot.gpsEnabled))
                .locationType(lastSnapshot.channel)
                .address(lastSnapshot.address)
                .cid(lastSnapshot.cid)
                .lac(lastSnapshot.lac)
                .cellLocationServiceEnable(String.valueOf(lastSnapshot.cellAvailable))
                .lastKnownLocationTime(lastSnapshot.time)
                .gpsLatitude(lastSnapshot.gpsLatitude)
                .gpsLongitude(lastSnapshot.gpsLongitude)
                .networkConnectedAvailable(String.valueOf(lastSnapshot.networkType))
                .networkConnectedState(lastSnapshot.networkOperatorName)
                .networkLocationServiceEnable(String.valueOf(lastSnapshot.networkEnabled))
                .screenOffDuration(ScreenStateInfoProvider.getScreenOffDuration())
                .screenState(ScreenStateInfoProvider.getScreenState())
                .networkLongitude(lastSnapshot.networkLongitude)
                .networkLatitude(lastSnapshot.networkLatitude)
                .build();
    }

    /**
     * Every item builder follows this pattern: a null or empty field becomes an empty string, so
     * no mobileValue is ever null.
     */
    private JSONObject screenStateItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "screen_state");
        item.put("description", "屏幕点亮状态");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getScreenState()) ? "" : locationInfo.getScreenState());
        return item;
    }

    /**
     * The long goes through String.valueOf, so a duration of 0 appears as "0" rather than as an
     * empty string.
     */
    private JSONObject screenOffDurationItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "screen_off_duration");
        item.put("description", "屏幕闭屏的时长");
        item.put("mobileValue", String.valueOf(locationInfo.getScreenOffDuration()));
        return item;
    }

    private JSONObject networkStateItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "network_connection_state");
        item.put("description", "网络状态");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getNetworkConnectedState()) ? "" : locationInfo.getNetworkConnectedState());
        return item;
    }

    private JSONObject networkAvailableItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "network_connection_available");
        item.put("description", "网络是否可用");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getNetworkConnectedAvailable()) ? "" : locationInfo.getNetworkConnectedAvailable());
        return item;
    }

    private JSONObject locationTypeItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "loction_type");
        item.put("description", "位置定位类型");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getLocationType()) ? "" : locationInfo.getLocationType());
        return item;
    }

    private JSONObject lastKnownTimeItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "last_known_location_time");
        item.put("description", "最后获取位置的时间");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getLastKnownLocationTime()) ? "" : locationInfo.getLastKnownLocationTime());
        return item;
    }

    /**
     * The only item not taken from locationInfo. The Date is put as an object, and JSONObject
     * writes it using its toString text.
     */
    private JSONObject deviceTimeItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "device_current_time");
        item.put("description", "设备当前时间");
        item.put("mobileValue", new Date(System.currentTimeMillis()));
        return item;
    }

    private JSONObject addressItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "last_known_location_address");
        item.put("description", "最后获取位置的地址");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getAddress()) ? "" : locationInfo.getAddress());
        return item;
    }

    private JSONObject gpsServiceItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "gps_location_service_enable");
        item.put("description", "gps定位是否可用");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getGpsLocationServiceEnable()) ? "" : locationInfo.getGpsLocationServiceEnable());
        return item;
    }

    private JSONObject cellServiceItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "cell_location_service_enable");
        item.put("description", "基站定位是否可用");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getCellLocationServiceEnable()) ? "" : locationInfo.getCellLocationServiceEnable());
        return item;
    }

    /**
     * getGpsLatLng joins the two doubles with a dash: latitude 39.9 and longitude 116.4 give
     * 39.9-116.4, and with no fix it gives 0.0-0.0.
     */
    private JSONObject gpsLatLngItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "gps_latitude_longitude");
        item.put("description", "gps定位经纬度");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getGpsLatLng()) ? "" : locationInfo.getGpsLatLng());
        return item;
    }

    private JSONObject networkServiceItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "network_location_service_enable");
        item.put("description", "网络定位是否可用");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getNetworkLocationServiceEnable()) ? "" : locationInfo.getNetworkLocationServiceEnable());
        return item;
    }

    private JSONObject networkLatLngItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "network_latitude_longitude");
        item.put("description", "网络定位经纬度");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getNetworkLatLng()) ? "" : locationInfo.getNetworkLatLng());
        return item;
    }

    /**
     * The value is cid, a dash, then lac: cid 4660 and lac 17 give 4660-17.
     */
    private JSONObject cellCidLacItem() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("mobileId", "cell_cid_lac");
        item.put("description", "基站信息");
        item.put("mobileValue", TextUtils.isEmpty(locationInfo.getCellCidLac()) ? "" : locationInfo.getCellCidLac());
        return item;
    }
}
