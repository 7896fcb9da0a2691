// The app-control sync service ("app_sync_api", registered by ControlModule): the sync provider and the store of the time rules.
package unnamed;

import java.util.List;

public class SyncRegistry implements Service2 {

    private static final SyncRegistry INSTANCE = new SyncRegistry();
    private final TimeRuleStore timeRule = new TimeRuleStore();

    public static SyncRegistry get() {
        return INSTANCE;
    }

    public AppSync.SyncProvider getSync() {
        return AppSyncProvider.getInstance();
    }

    public TimeRuleStore getTimeRule() {
        return timeRule;
    }

    @Override
    public String getName() {
        return "app_sync_api";
    }

    /** The usable time left today, the total usable time, and the day rules, as the server sent them. */
    public static class TimeRuleStore {
        private DataStore store() {
            return DataStore.get("app_time_rule");
        }

        public void putTimeResidue(long millis) {
            store().putLong("time_residue", millis);
        }

        public void putTotalTime(long millis) {
            store().putLong("total_time", millis);
        }

        public long getTimeResidue() {
            return store().getLong("time_residue", -1L);
        }

        public long getTotalTime() {
            return store().getLong("total_time", -1L);
        }

        public void setTimeRule(List rules) {
            store().putString("time_rule", GsonProvider.get().toJson(rules));
        }

        public String getTimeRuleJson() {
            return store().getString("time_rule", null);
        }
    }
}
