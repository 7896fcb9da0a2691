/*
 * Value holder for one event passed to ControlBus.dispatch. It carries a source string, an int
 * code that handlers test with accepts, a tag and a JSON payload. The fields are set only in the
 * constructors and have no setters.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Action
 *
 * action holder template,
 * you should handle action through {@link ActionBus#dispatch(String, Action)} .
 */
public class Action {

    private String source;
    private int code;
    private String tag;
    private JSONObject payload;

    public Action(ActionSource registry) {
        this(registry.getSource(), registry.getCode(), registry.getTag(), registry.getPayload());
    }

    public Action(String source, int code, String tag, JSONObject payload) {
        this.source = source;
        this.code = code;
        this.tag = tag;
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public int getCode() {
        return code;
    }
}
