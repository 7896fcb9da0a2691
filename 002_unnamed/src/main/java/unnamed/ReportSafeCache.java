/*
 * Single-slot cache of the last safety report, held in the DataStore named ReportSafeProvider as
 * text under report_safe and parsed back with Gson. hasReportSafe is true whenever that parse
 * yields an object.
 */
package unnamed;

import android.text.TextUtils;

public class ReportSafeCache {

    private final static DataStore cache = DataStore.get("ReportSafeProvider");

    public static boolean hasReportSafe() {
        return loadReportSafe() != null;
    }

    /**
     * A null request is ignored and any earlier one is kept. The text written is toString output,
     * which loadReportSafe parses as JSON.
     */
    public static void saveReportSafe(SafeReportRequest reportSafe) {
        if (reportSafe == null) {
            return;
        }
        cache.putString("report_safe", reportSafe.toString());
    }

    public static SafeReportRequest loadReportSafe() {
        String reportJson = cache.getString("report_safe", "");
        if (TextUtils.isEmpty(reportJson)) {
            return null;
        }
        SafeReportRequest request = GsonProvider.get().fromJson(reportJson, SafeReportRequest.class);
        return request;
    }

    public static void clear() {
        cache.clear();
    }

}
