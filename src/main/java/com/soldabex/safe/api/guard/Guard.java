// The guard: whether protection is on and whether it still holds the rights it needs (device admin).
package com.soldabex.safe.api.guard;

import com.soldabex.safe.api.mdm.Mdm;

import unnamed.DataStore;
import unnamed.Event;
import unnamed.EventBus;

public class Guard {
    /** Posted by checkRights with one Boolean: true when the guard is on and holds its rights. */
    public static final String EVENT_RIGHTS_CHECKED = "guard_rights_checked";
    /** The guide's key for the guard feature (Guide.GUARD). */
    public static final String FEATURE_GUARD = "function_guard";

    private static final Guard INSTANCE = new Guard();
    private boolean rightsGranted;

    public static Guard get() {
        return INSTANCE;
    }

    public void setEnable(boolean enable) {
        DataStore.get("guard").putBoolean("enable", enable);
    }

    public boolean isEnable() {
        return DataStore.get("guard").getBoolean("enable", true);
    }

    /** Reads the rights again and tells the listeners the result. */
    public void checkRights() {
        rightsGranted = Mdm.get().isEnable();
        EventBus.getInstance().post(new Event(EVENT_RIGHTS_CHECKED, isEnable() && rightsGranted));
    }

    public boolean isRightsGranted() {
        return rightsGranted;
    }

    /** The guard feature works only while the guard is on and holds its rights; other features always. */
    public boolean isModuleEnable(String feature) {
        if (FEATURE_GUARD.equals(feature)) {
            return isEnable() && rightsGranted;
        }
        return true;
    }
}
