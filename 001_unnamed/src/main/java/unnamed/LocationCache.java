/*
 * Persists the last address and the current province as strings in a preference store named
 * LocationHelper, opened when the class first loads.
 */
package unnamed;

public class LocationCache {
    private static StorageProxy prefs = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "LocationHelper", 3);

    /**
     * 保存上一次的地址
     */
    public static void saveLastAddress(String address) {
        prefs.put("last_address", address);
    }

    /**
     * 保存当前位置的省份
     */
    public static void saveCurrentProvince(String province) {
        prefs.put("current_province", province);
    }
}
