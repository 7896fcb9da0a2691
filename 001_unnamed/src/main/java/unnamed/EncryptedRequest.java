/*
 * Builds the JSON request envelope: device, app and session fields held in static state wrap a
 * caller-supplied MessageBody array and uuid. Channel, version name and version code are read once
 * when the class loads; the IMSI field is fetched lazily and cached.
 */
package unnamed;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建请求数据的容器类。
 */
public class EncryptedRequest {

    public interface RequestContext {
        /**
         * 获取消息请求的唯一标识符。
         */
        int getUuid();
        /**
         * 写入请求数据
         */
        void writeMessageBody(JSONArray body) throws JSONException;
    }

    private static String key;       // 回话主键
    private static String platform;  // 平台适配
    private static String appId;     // APP ID
    private static String versionSdk;// SDK版本
    private static int versionCode;  // 版本号
    private static String versionName; // 客户端版本名
    private static String brand;     // 制造商
    private static String channel;   // 渠道
    private static String product;   // 产品名称
    private static String imsi;      // 手机imsi
    private static String imei;      // IMEI
    public static String body;

    static {
        channel         = AboutUsPresenter.getAppChannel();    // 获取应用渠道
        versionName     = AboutUsPresenter.isDoubleClick();
        versionCode     = AboutUsPresenter.getAppVersionCode();
    }

    /**
     * Caches the first non-empty value; a null or empty result is fetched again on the next call.
     */
    private static String getImsi() {
        if ((imsi == null) || (imsi.length() == 0)) {
            imsi = DeviceIdentifiers.getDeviceId(AppContextHolder.getInstance().getAppContext());
        }
        return imsi;
    }

    public static String buildBody(RequestContext context) {
        // JSONObject.put with a null value leaves the key out, so any static field that is still
        // null is absent from the output rather than sent as null.
        JSONObject root = new JSONObject();
        try {
            root.put("key",           key);
            root.put("imei",          imei);
            root.put("imsi",          getImsi());
            root.put("platform",      platform);    // 平台
            root.put("model",         Build.MODEL); // 手机型号
            root.put("manufacturer",  Build.MANUFACTURER);
            root.put("appId",         appId); // 应用ID
            root.put("versionName",   versionName);// 应用版本名
            root.put("versionCode",   versionCode);
            root.put("versionOS",     Build.VERSION.RELEASE);
            root.put("brand",         brand);
            root.put("channel",       channel);
            root.put("product",       product);
            // token and versionSDK are added only when non-empty.
            if ((body != null) && (body.length() > 0)) {
                root.put("token", body);
            }
            if ((versionSdk != null) && (versionSdk.length() > 0)) {
                root.put("versionSDK", versionSdk);
            }
            root.put("uuid",          context.getUuid()); // 序号

            JSONArray array = new JSONArray();
            // The context appends its own entries to the array before it is attached under
            // MessageBody.
            context.writeMessageBody(array);    // 写入数据

            root.put("MessageBody", array);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still serialized and returned.
            e.printStackTrace();
        }
        return root.toString();
    }

}
