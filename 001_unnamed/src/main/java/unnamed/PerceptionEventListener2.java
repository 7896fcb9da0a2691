/*
 * Sends perception events to statistics: each event id is resolved to a name on the hot_stats
 * executor and sent as an MTA custom event. Activity resume and pause go to the shared
 * ActivityStatsHolder callback.
 */
package unnamed;

import android.content.Context;

class PerceptionEventListener2 implements Perception {
    @Override
    public String getName() {
        return "perception";
    }

    @Override
    public void onEvent(final int eventId) {
        DatabaseWrapper.getManager("hot_stats").execute(() -> reportEvent(eventId));
    }

    /**
     * Ids missing from the table map to an empty name and are dropped. MtaStatsManager.setup3 must
     * have run, or getInstance throws.
     */
    private static void reportEvent(int eventId) {
        String eventName = StatisticsEvents.getEventName(eventId);
        if (eventName == null || eventName.length() == 0) {
            return;
        }

        Logger.info("hot_stats", "value--" + eventName);
        MtaStatsManager.getInstance().trackEvent(AppContextHolder.getInstance().getAppContext(), eventName, "");
    }

    @Override
    public void onActivityResume(Context activity) {
        ActivityStatsHolder.getCallback().onResume(activity);
    }

    @Override
    public void onActivityPause(Context activity) {
        ActivityStatsHolder.getCallback().onPause(activity);
    }
}
