package unnamed;

import org.json.JSONObject;

/**
 * ActionRegistry
 *
 * an action holder for transfer data between modules.
 */
public interface ActionRegistry {

    /**
     * Values read once when an AssetDatabaseInstaller is built from this registry.
     */
    JSONObject getPayload();
    String getTag();
    int getCode();
    String getSource();
}
