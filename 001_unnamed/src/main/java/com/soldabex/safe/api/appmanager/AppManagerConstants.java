/*
 * Keys for the app manager module and API, plus a comparator for ordering AppEntity lists.
 */
package com.soldabex.safe.api.appmanager;

import android.text.TextUtils;

import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.util.Comparator;

public class AppManagerConstants {
    public static final String MODULE_NAME = "app_manager_module";
    public static final String API_NAME = "app_manager_api";

    /**
     * Non-system apps sort before system apps, then by appNameUnicode. Entries with an empty name
     * sort after those with a name.
     */
    public static final Comparator<AppEntity> COMPARATOR_NAME = (o1, o2) -> {
        try {
            // isSystemApp becomes 0 or 1, so a user app compared against a system app yields -1.
            int result = Integer.valueOf(o1.isSystemApp ? 1 : 0).compareTo(o2.isSystemApp ? 1 : 0);
            if (result == 0) {
                if (!TextUtils.isEmpty(o1.appNameUnicode) && !TextUtils.isEmpty(o2.appNameUnicode)) {
                    result = o1.appNameUnicode.compareTo(o2.appNameUnicode);
                } else {
                    // Boolean.compare ranks false first, so the entry with the empty name gets 1;
                    // two empty names tie.
                    result = Boolean.compare(TextUtils.isEmpty(o1.appNameUnicode), TextUtils.isEmpty(o2.appNameUnicode));
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After any exception the pair is reported as o1 greater than o2.
        return 1;
    };
}
