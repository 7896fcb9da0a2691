// The off-time service ("off_time"): current scene, activity record log, block managers, session state.
package com.soldabex.safe.api.offtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.InstalledAppScanner;
import unnamed.SceneConfig;
import unnamed.Service2;

public interface OffTimeApi extends Service2 {

    /** True while the current record's time window is running. */
    boolean isOffTiming();

    SceneModel getScene();

    ActivityLog getActivityLog();

    BlockProvider getBlockModel();

    /** A state report from the lock screen, e.g. "LOCK_SCREEN_YES", sent on to the server (lock/back). */
    void feedback(String state);

    /** Ends the running off-time session and the screen lock. */
    void unlock();

    /** Reloads the session from the stored records and arms the blockers when one is running. */
    void sync();

    interface SceneModel {
        SceneConfig getCurrent();
    }

    /** Log of off-time records; the observable stores changes of a record. */
    interface ActivityLog {
        InstalledAppScanner getCurrent();

        ActivityObservable<InstalledAppScanner> getObservable();
    }

    interface ActivityObservable<T> {
        void modify(T model);
    }

    interface ModifyObserver<T> {
        void onModified(T model);
    }

    /** A model whose edits are saved by modify and told to its observers. */
    abstract class ObservableModel {
        protected final List<ModifyObserver> mObservers = new ArrayList<>();

        public abstract void modify(Object model);
    }

    /** Decides whether an event (notification, call number, app launch) is blocked. */
    interface Blocker extends Comparable {
        boolean isBlock(Object obj);

        int getPriority();
    }

    interface BlockProvider {
        BlockManager<String> getCallBlockManager();

        BlockManager<android.service.notification.StatusBarNotification> getNotificationBlockManager();

        BlockManager<BlockAppType> getAppBlockManager();
    }

    /** Where an app launch was seen, with the launched package. */
    enum BlockAppType {
        Launcher, UsageStats;

        private String pkgName;

        public String getPkgName() {
            return pkgName;
        }

        public BlockAppType setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }
    }

    /** Holds the blockers of one kind of event; an event is blocked when one of them blocks it. */
    class BlockManager<T> {
        private final List<Blocker> blockers = new ArrayList<>();

        public void register(Blocker blocker) {
            synchronized (blockers) {
                if (blocker != null && !blockers.contains(blocker)) {
                    blockers.add(blocker);
                    // Highest priority first.
                    Collections.sort(blockers, Collections.reverseOrder());
                }
            }
        }

        public boolean isBlock(T obj) {
            synchronized (blockers) {
                for (Blocker blocker : blockers) {
                    if (blocker.isBlock(obj)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
