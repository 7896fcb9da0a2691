/*
 * Reports perception events to MtaStatsManager and forwards activity resume and pause calls to the
 * ActivityStatsHolder callback.
 */
package unnamed;

import android.content.Context;

class PerceptionEventListener implements Perception {

    @Override
    public void onEvent(int eventType) {
        // The report is passed as a task to DatabaseWrapper.execute instead of running inline.
        DatabaseWrapper.getDefault().execute(() -> {
            reportPerception(eventType);
        });
    }

    private static void reportPerception(int eventType) {
        String name = StatisticsEvents.getEventName(eventType);
        // Event types with no mapped name, null or empty, are dropped without any log.
        if (name == null || name.length() == 0) {
            return;
        }

        Logger.log("PerceptionApiImpl", "value--" + name);
        Context context = AppContextHolder.getInstance().getAppContext();
        // Tracked with the mapped name and an empty extra value.
        MtaStatsManager.getInstance().trackEvent(context, name, "");
    }

    @Override
    public void onActivityResume(Context context) {
        ActivityStatsHolder.getCallback().onResume(context);
    }

    @Override
    public void onActivityPause(Context context) {
        ActivityStatsHolder.getCallback().onPause(context);
    }

    @Override
    public String getName() {
        return "perception";
    }
}
