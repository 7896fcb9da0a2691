// The notification listener NLMonitorService keeps bound: hands each posted notification to the off-time blockers and cancels the blocked ones.
package com.soldabex.safe.launcher.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.soldabex.safe.api.offtime.OffTimeApi;

import unnamed.OffTimeServices;

public class NotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        OffTimeApi api = OffTimeServices.get();
        if (sbn == null || api == null || api.getBlockModel() == null) {
            return;
        }
        if (api.getBlockModel().getNotificationBlockManager().isBlock(sbn)) {
            cancelNotification(sbn.getKey());
        }
    }
}
