// Device-admin (MDM) state: DeviceAdmin switches it as the user enables or disables the app's admin rights.
package com.soldabex.safe.api.mdm;

import unnamed.DataStore;

public class Mdm {
    private static final Mdm INSTANCE = new Mdm();

    public static Mdm get() {
        return INSTANCE;
    }

    public void setEnable(boolean enable) {
        DataStore.get("mdm").putBoolean("enable", enable);
    }

    public boolean isEnable() {
        return DataStore.get("mdm").getBoolean("enable", false);
    }
}
