// A push received through Getui, as the action GeIntentService hands to the push bus (code = "uuid", tag = pushID).
package unnamed;

import org.json.JSONObject;

public class GetuiMessage implements ActionSource {

    private final String taskId;
    private String pushId;
    private JSONObject json;
    private int uuid;

    public GetuiMessage(String taskId) {
        this.taskId = taskId;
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

    @Override
    public JSONObject getPayload() {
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
        return "getui:" + taskId;
    }
}
