// A push received through JPush, as the action JPushReceiver hands to the push bus (code = "uuid", tag = pushID).
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public class JpushMessage implements ActionSource {

    private final Bundle bundle;
    private String pushId;
    private JSONObject json;
    private int uuid;

    public JpushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    /**
     * The parsed message; a notification (no message body) carries the intent's extras instead.
     */
    @Override
    public JSONObject getPayload() {
        if (json == null) {
            json = new JSONObject();
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    @Override
    public String getTag() {
        return pushId;
    }

    @Override
    public int getCode() {
        return uuid;
    }

    @Override
    public String getSource() {
        return "jpush";
    }
}
