// Stand-in for the home-screen framework (not in the first commit): hands out the one desktop grid.
package unnamed;

import android.content.Context;

public class DeviceProfileProvider {
    private static final DeviceProfileProvider INSTANCE = new DeviceProfileProvider();

    public final DeviceProfile grid = new DeviceProfile();

    public static DeviceProfileProvider get() {
        return INSTANCE;
    }

    public static DeviceProfile getDeviceProfile(Context context) {
        return INSTANCE.grid;
    }
}
