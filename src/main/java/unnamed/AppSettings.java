// App-wide settings of the appointment side: whether the first run (the permission request) is done, and when the child last reported safe.
package unnamed;

public class AppSettings {

    private static final DataStore settings = DataStore.get("AppSettingsProvider");

    /**
     * True until markLoggedIn() is called once; WelcomeActivity asks the permissions only then.
     */
    public static boolean isFirstLogin() {
        return settings.getBoolean("first_login", true);
    }

    public static void markLoggedIn() {
        settings.putBoolean("first_login", false);
    }

    /**
     * When the last successful report was asked for (ms); 0 when never, so the first report is
     * never held back by the five-minute cooldown.
     */
    public static long getReportTime() {
        return settings.getLong("report_time", 0L);
    }

    public static void saveReportTime(long time) {
        settings.putLong("report_time", time);
    }
}
