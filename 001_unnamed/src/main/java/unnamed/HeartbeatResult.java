/*
 * Heartbeat reply holding the list under the "polarLight" key; the list is null when the key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeartbeatResult {

    @SerializedName("polarLight")
    private List<String> polarLight;

    public List<String> getPolarLight() {
        return polarLight;
    }

    @Override
    public String toString() {
        return "HeartbeatModel{" +
                "polarLight=" + polarLight +
                '}';
    }
}
