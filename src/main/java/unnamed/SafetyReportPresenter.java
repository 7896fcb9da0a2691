// The home screen's report-safe presenter: resends a report cached after a failure, and sends the button's and the dialog's reports through SunProtectDataBinder (five-minute cooldown, failure cached in ReportSafeCache).
package unnamed;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SafetyReportPresenter implements BaseViewModel {

    private final SunProtectDataBinder reporter = new SunProtectDataBinder();

    private Disposable resendRequest;

    /**
     * Sends the report that failed last time, if one is cached; the cache is cleared only once
     * the server took it, so a failed resend is tried again on the next start.
     */
    public void reportIfNeeded() {
        SafeReportRequest cached = ReportSafeCache.loadReportSafe();
        if (cached == null || resendRequest != null) {
            return;
        }
        resendRequest = ServiceFactory.createService(LocationApi.class)
                .reportSafeCycle(Collections.singletonList(cached))
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onResent(), this::onResendFailed);
    }

    private void onResent() {
        ReportSafeCache.clear();
        resendRequest = null;
    }

    private void onResendFailed(Throwable e) {
        Logger.error("SafetyReportPresenter", "补报平安失败===", e.getMessage());
        resendRequest = null;
    }

    /**
     * The button's report (a tap once the button finished loading), with its fixed text.
     */
    public void reportSafe2(LocationInfo info, HomePage page, String content, String location) {
        reportSafe(info, page, content, location);
    }

    /**
     * The dialog's report: the description and the chosen address.
     */
    public void reportSafe(LocationInfo info, HomePage page, String content, String location) {
        reporter.reportPhoneSafe(info, null, content, location);
    }

    public void release() {
        reporter.release();
        if (resendRequest != null) {
            resendRequest.dispose();
            resendRequest = null;
        }
    }
}
