/*
 * Holds three block managers: one for notifications, one for phone numbers and one for app launch
 * reports. All three are created once in the constructor and handed out by the getters.
 * OffTimeManager registers the blockers into these managers, and callers such as CallEventListener
 * ask them whether an item is blocked.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import com.soldabex.safe.api.offtime.OffTimeApi;

class BlockModel implements OffTimeApi.BlockProvider {
    private OffTimeApi.BlockManager<StatusBarNotification> notificationQueue;
    private OffTimeApi.BlockManager<String> callQueue;
    private OffTimeApi.BlockManager<OffTimeApi.BlockAppType> appQueue;

    public BlockModel() {
        this.notificationQueue = new OffTimeApi.BlockManager<StatusBarNotification>();
        this.callQueue = new OffTimeApi.BlockManager<String>();
        this.appQueue = new OffTimeApi.BlockManager<OffTimeApi.BlockAppType>();
    }

    @Override
    public OffTimeApi.BlockManager<String> getCallBlockManager() {
        return callQueue;
    }

    public OffTimeApi.BlockManager<OffTimeApi.BlockAppType> getAppBlockManager() {
        return appQueue;
    }

    public OffTimeApi.BlockManager<StatusBarNotification> getNotificationBlockManager() {
        return notificationQueue;
    }
}
