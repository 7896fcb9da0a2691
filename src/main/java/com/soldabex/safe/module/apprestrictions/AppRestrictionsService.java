// The app restrictions service ("app_restrictions_api"): keeps the control rules the sync hands it and, from them and the
// day's usable time, which apps may not open; a launch of such an app is stopped with a tip (ToastActivity).
package com.soldabex.safe.module.apprestrictions;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.R;
import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsApi;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsModel;
import com.soldabex.safe.module.apprestrictions.ui.ToastActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.SyncRegistry;

public class AppRestrictionsService implements AppRestrictionsApi {
    private final Map<String, AppRestrictionsModel> rules = new HashMap<>();
    private final Map<String, Integer> blocked = new HashMap<>();

    @Override
    public synchronized void syncStrategy(boolean fromServer, List<AppRestrictionsModel> models) {
        rules.clear();
        for (AppRestrictionsModel model : models) {
            rules.put(model.packageName, model);
        }
        updateAppRestrictions();
    }

    /** Works out again which apps are stopped, and why: a limited app only once the day's usable time is used up. */
    @Override
    public synchronized void updateAppRestrictions() {
        blocked.clear();
        long residue = SyncRegistry.get().getTimeRule().getTimeResidue();
        // -1: no usable time synced yet.
        boolean timeUsedUp = residue != -1 && residue <= 0;
        for (AppRestrictionsModel model : rules.values()) {
            if (model.type == AppRestrictionsModel.Type.BLACKLIST) {
                blocked.put(model.packageName, R.string.app_restrictions_blacklist);
            } else if (model.type == AppRestrictionsModel.Type.WAIT_AUDIT) {
                blocked.put(model.packageName, R.string.app_restrictions_wait_audit);
            } else if (model.type == AppRestrictionsModel.Type.LIMITED && timeUsedUp) {
                blocked.put(model.packageName, R.string.app_restrictions_limited);
            }
        }
    }

    @Override
    public synchronized boolean isBlock(String packageName) {
        Integer reason = blocked.get(packageName);
        if (reason == null) {
            return false;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        String name = rules.get(packageName).appName;
        context.startActivity(new Intent(context, ToastActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_tips", context.getString(reason, name.isEmpty() ? packageName : name)));
        return true;
    }

    @Override
    public String getName() {
        return AppRestrictions.API_NAME;
    }
}
