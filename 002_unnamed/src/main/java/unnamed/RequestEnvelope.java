package unnamed;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common JSON envelope that carries device and app fields around each message body.
 */
public class RequestEnvelope
{
    private static String appKey;
    private static String appId;
    private static String channel = AppVersion.getSvnNumber();
    private static String product;
    private static int versionCode = AppVersion.getVersionCode();
    private static String versionName = AppVersion.getVersionName();
    private static String sdkVersion;
    private static String brand;
    public static String token;

    private static String platform;

    private static String imei;
    private static String imsi;

    /**
     * Looked up lazily and cached, and queried again while it is still null or empty.
     */
    private static String getImsi(){
        if (imsi == null || imsi.length() == 0){
            imsi = DeviceIdUtil.getImsi(AppContextHolder.getInstance().getAppContext());
        }
        return imsi;
    }

    public static String buildBody(BodyBuilder builder){
        JSONObject jsonObject = new JSONObject();
        try
        {
            // JSONObject.put with a null value removes the key, so unset static fields are left
            // out of the JSON.
            jsonObject.put("key", appKey);
            jsonObject.put("imei", imei);
            jsonObject.put("imsi", RequestEnvelope.getImsi());
            jsonObject.put("platform", platform);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("appId", appId);
            jsonObject.put("versionName", versionName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionOS", Build.VERSION.RELEASE);
            jsonObject.put("brand", brand);
            jsonObject.put("channel", channel);
            jsonObject.put("product", product);

            // token and versionSDK are omitted when empty rather than sent as "".
            if (token != null && token.length() > 0)
            {
                jsonObject.put("token", token);
            }

            if (sdkVersion != null && sdkVersion.length() > 0)
            {
                jsonObject.put("versionSDK", sdkVersion);
            }

            jsonObject.put("uuid", builder.getUuid());

            // A JSONException from fillBody keeps the fields added so far, and the JSON is still
            // returned.
            JSONArray array = new JSONArray();
            builder.fillBody(array);
            jsonObject.put("MessageBody", array);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public interface BodyBuilder {
        int getUuid();
        void fillBody(JSONArray array) throws JSONException;
    }
}
