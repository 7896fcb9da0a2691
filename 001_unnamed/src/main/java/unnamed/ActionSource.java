package unnamed;

import org.json.JSONObject;

/**
 * ActionSource
 *
 * an action holder for transfer data between modules.
 */
public interface ActionSource {

    /**
     * Values read once when an Action is built from this registry.
     */
    JSONObject getPayload();
    String getTag();
    int getCode();
    String getSource();
}
