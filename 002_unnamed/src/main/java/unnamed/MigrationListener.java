/*
 * Orders queued pool tasks so that a higher MigrationManager priority comes first.
 */
package unnamed;

import java.util.Comparator;

class MigrationListener implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTasks((Runnable) lhs, (Runnable) rhs);
    }

    @SuppressWarnings("WeakerAccess")
    public int compareTasks(Runnable ltask, Runnable rtask) {
        if (ltask == null || rtask == null) {
            return 0;
        }
        if (!(ltask instanceof MigrationManager) || !(rtask instanceof MigrationManager)) {
            return 0;
        }
        MigrationManager lhs = (MigrationManager) ltask;
        MigrationManager rhs = (MigrationManager) rtask;
        // Priority 5 against 2 gives -3, so 5 runs first. Priorities are never negative, so the
        // subtraction cannot overflow. Nulls and other Runnables tie at 0.
        return rhs.getPriority() - lhs.getPriority();
    }
}
