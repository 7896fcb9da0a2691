package unnamed;

public class ThirdPartyAppModel implements BaseViewModel {

    /**
     * Results and progress come back only through the listener, never as a return value.
     */
    private static void queryThirdPartyApps(SoftManagerApi.ScanListener listener) {
        SoftManagerServices.get().getInstalledThirdPartyApp(listener);
    }

    /**
     * The query is wrapped in a Runnable for DatabaseWrapper.getDefault(). Callers must handle
     * listener calls outside this method.
     */
    public void loadApps(final SoftManagerApi.ScanListener listener) {
        DatabaseWrapper.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                queryThirdPartyApps(listener);
            }
        });
    }
}
