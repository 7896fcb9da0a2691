/*
 * Central off-time service, with one instance for the process. Its constructor builds the scene
 * manager, the activity log, three blockers, the call listener and the block model, then calls
 * sync. sync restores an unfinished activity record and only then registers the listener and
 * blockers. isOffTiming is the switch every blocker checks first, and unlock turns it off without
 * unregistering anything.
 */
package unnamed;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class OffTimeManager implements OffTimeApi {
    private static final OffTimeApi INSTANCE = new OffTimeManager();

    private OffTimeRecordObservable activityLog;
    private BlockModel blockModel;
    private SceneManager scene;
    private NotificationBlocker notificationBlocker;
    private AppBlocker appBlocker;
    private CallBlocker callBlocker;
    private CallEventListener callReceiver;

    /**
     * Set to true only after sync finds a running record; unlock clears it.
     */
    private boolean active;

    private OffTimeManager() {
        this.scene = new SceneManager();
        this.activityLog = new OffTimeRecordObservable();
        this.notificationBlocker = new NotificationBlocker();
        this.appBlocker = new AppBlocker();
        this.callBlocker = new CallBlocker();
        this.callReceiver = new CallEventListener();
        this.blockModel = new BlockModel();

        sync();
    }

    @Override
    public void sync() {
        // Runs through DatabaseWrapper.executeImmediate. The Key subclass does its work in getName
        // and returns null.
        DatabaseWrapper.getDefault().executeImmediate(new Key() {
            @Override
            protected Object getName() {
                // Only the first record returned by queryRecords(1, 0) is checked.
                List<InstalledAppScanner> records = activityLog.queryRecords(1, 0);
                if (records.size() > 0) {
                    InstalledAppScanner obj = records.get(0);
                    long time = System.currentTimeMillis();
                    // Both bounds are strict: a record that starts exactly now is not restored,
                    // and nothing is registered.
                    if (time > obj.getStartTime() && time < obj.getEndTime()) {
                        // 活动未结束，设置这条记录为当前的活动记录
                        activityLog.setCurrentRecord(obj);
                        active = true;
                        EventBus.getInstance().register(callReceiver);
                        blockModel.getNotificationBlockManager().register(notificationBlocker);
                        blockModel.getAppBlockManager().register(appBlocker);
                        blockModel.getCallBlockManager().register(callBlocker);
                    }
                }

                return null;
            }
        });
    }

    public static OffTimeApi getInstance() {
        return INSTANCE;
    }

    @Override
    public SceneModel getScene() {
        return scene;
    }

    @Override
    public ActivityLog getActivityLog() {
        return activityLog;
    }

    @Override
    public BlockProvider getBlockModel() {
        return blockModel;
    }

    @Override
    public boolean isOffTiming() {
        // Requires active to be set, a current record to exist, and the current time to lie
        // strictly between the record's start and end. Past the end it returns false, even though
        // active stays true.
        if (!active) {
            return false;
        }

        InstalledAppScanner current = activityLog.getCurrent();
        if (current == null) {
            return false;
        }

        // 判断当前在离屏时间内
        long now = System.currentTimeMillis();
        if (now > current.getStartTime() && now < current.getEndTime()) {
            return true;
        }

        return false;
    }

    @Override
    public void unlock() {
        // The blockers stay registered, but each one returns false once isOffTiming does.
        active = false;
        LockPrefs.setLocked(false);
    }

    @Override
    public void feedback(String state) {
        Logger.d("OffTimeManager", "feedback: " + state);
        // Sent without waiting on an io thread; the outcome is only logged.
        ServiceFactory.createService(LockApi.class).syncLockState(state, true).subscribeOn(Schedulers.io())
                .subscribe(r -> Logger.d("OffTimeManager", "lock state sent"), e -> Logger.error("OffTimeManager", "lock state failed", e));
    }

    @Override
    public String getName() {
        return "off_time";
    }
}
