package com.soldabex.safe.module.guard.deviceadmin;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.R;
import com.soldabex.safe.api.guard.Guard;
import com.soldabex.safe.api.mdm.Mdm;

import unnamed.AppContextHolder;

public class DeviceAdmin extends DeviceAdminReceiver {

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        // Shown to the user in the confirmation before device admin is turned off.
        return context.getString(R.string.mdm_disable_warning);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        Mdm.get().setEnable(false);
        // Posted so the rights check runs after this callback returns, with the Mdm state already
        // updated.
        AppContextHolder.getInstance().getMainHandler().post(() -> Guard.get().checkRights());
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
        Mdm.get().setEnable(true);
        AppContextHolder.getInstance().getMainHandler().post(() -> Guard.get().checkRights());
    }
}
