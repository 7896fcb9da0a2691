/*
 * Holds process-wide flags for enabling the job and alarm pollers. configure replaces the
 * instance, and getInstance creates one with both flags on if none exists.
 */
package unnamed;

public class PollingConfig {

    private static PollingConfig instance;

    private final boolean jobEnabled;
    private final boolean alarmEnabled;

    /**
     * Has effect only before CompositePoller is built, since that class reads the flags once.
     */
    public static void configure(boolean jobEnabled, boolean alarmEnabled) {
        instance = new PollingConfig(jobEnabled, alarmEnabled);
    }

    public static PollingConfig getInstance() {
        if (instance == null) {
            // Default when configure was never called: both pollers enabled.
            instance = new PollingConfig(true, true);
        }
        return instance;
    }

    private PollingConfig(boolean jobEnabled, boolean alarmEnabled) {
        this.jobEnabled = jobEnabled;
        this.alarmEnabled = alarmEnabled;
    }

    public boolean isJobEnabled() {
        return jobEnabled;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }
}
