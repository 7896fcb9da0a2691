/*
 * Log of one scene run between a start and an end time. It collects blocked notifications, apps
 * and calls, and reports each addition to the off-time module's activity observable. Additions
 * lock the item list. Notifications from the same package are merged into the existing entry
 * rather than appended. Instances sort by start time, newest first.
 */
package unnamed;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class InstalledAppScanner implements Comparable<InstalledAppScanner> {

    /**
     * 场景uuid
     */
    private final String uuid;

    /**
     * 场景名称
     */
    private final String sceneName;

    /**
     * 开始时间
     */
    private final long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 日期（直接通过endTime算出来）
     */
    private long dayTime;

    /**
     * 通知/电话/应用
     */
    private final ArrayList<BlockItem> itemList;

    private static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    public InstalledAppScanner(String uuid, String sceneName, long startTime, long endTime) {
        this.uuid = uuid;
        this.sceneName = sceneName;
        this.startTime = startTime;
        this.endTime = endTime;
        // Rounds endTime down to a whole multiple of one day in milliseconds. One day is
        // 86,400,000, so 90,000,000 becomes 86,400,000.
        this.dayTime = (endTime / ONE_DAY) * ONE_DAY;
        this.itemList = new ArrayList<>();
    }

    public void addBlockNotification(BlockItem.BlockNotification blockNotification) {
        synchronized (itemList) {
            // indexOf relies on BlockNotification.equals, so a match means a notification from the
            // same package is already listed.
            int idx = this.itemList.indexOf(blockNotification);
            if (idx > -1) {
                ((BlockItem.BlockNotification) this.itemList.get(idx)).merge(blockNotification);
            } else {
                this.itemList.add(blockNotification);
            }
            this.notifyModify();
        }
    }

    public void addBlockApp(BlockItem.BlockApp blockApp) {
        synchronized (this.itemList) {
            this.itemList.add(blockApp);
            this.notifyModify();
        }
    }

    public void addBlockCall(BlockItem.BlockCall blockCall) {
        synchronized (this.itemList) {
            this.itemList.add(blockCall);
            this.notifyModify();
        }
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Returns the live list that the add methods lock on, not a copy.
     */
    public ArrayList<BlockItem> getItemList() {
        return this.itemList;
    }

    @Override
    public int compareTo(InstalledAppScanner scanner) {
        return Long.compare(this.startTime, scanner.startTime) * -1;
    }

    /**
     * A missing service, log or observable ends the call silently, so additions still succeed
     * without the off-time module.
     */
    public void notifyModify() {
        OffTimeApi off = OffTimeServices.get();
        if (off == null) {
            return ;
        }
        OffTimeApi.ActivityLog catalog = off.getActivityLog();
        if (catalog == null) {
            return ;
        }
        OffTimeApi.ActivityObservable<InstalledAppScanner> observable = catalog.getObservable();
        if (observable == null) {
            return ;
        }
        observable.modify(this);
    }
}
