/*
 * Persists the chosen scene uuid under "setting_scene_id" in the "SceneSettingProvider" store;
 * reads default to an empty string.
 */
package unnamed;

public class SceneSettingStore {
    private static final DataStore settings = DataStore.get("SceneSettingProvider");

    public static String getSceneId() {
        return settings.getString("setting_scene_id", "");
    }

    public static void saveSceneId(String key) {
        settings.putString("setting_scene_id", key);
    }
}
