/*
 * Fetches the home protection data for a ProtectFragment and pushes each result into it: available
 * app count, today's use time, app usage, recent appointments, child profile and time rules. It
 * also sends a throttled safety report. Each request runs on the io scheduler and calls back on
 * the Android main thread, so callbacks may touch views. A Disposable field per request doubles as
 * an in-flight guard: every load except the time rules is skipped while its field is non-null, and
 * the callbacks set it back to null so a later load can run. release disposes every one.
 * Successful replies are also written to SunProtectCache, and the child profile is pushed over
 * IPC.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.ipc.IpcClient;
import com.soldabex.safe.ipc.IpcServerApi;
import com.soldabex.safe.ipc.UserModel;

import java.util.Date;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SunProtectDataBinder implements BaseViewModel {

    private Disposable startupRequest;
    private Disposable availableCountRequest;
    private Disposable todayUseTimeRequest;
    private Disposable appUsageRequest;
    private Disposable childrenRequest;
    private Disposable recentAppointRequest;
    private Disposable reportRequest;
    private Disposable spareRequest;
    private Disposable timerRequest;


    /**
     * Starts six independent requests; none waits for another, so their callbacks can arrive in
     * any order.
     */
    public void loadData(ProtectFragment fragment) {
        loadAvailableAppCount(fragment);
        loadTodayUseTime(fragment);
        loadAppUsageList(fragment);
        loadRecentAppointments(fragment);
        loadChildrenInfo(fragment);
        loadTimerManager(fragment);

    }


    private void loadAvailableAppCount(ProtectFragment fragment) {
        // Skipped while an earlier count request is pending. The guard is cleared in either
        // callback, so a failure does not block the next loadData.
        if (availableCountRequest == null) {
            availableCountRequest = ServiceFactory.createService(AppointApi.class)
                    .getAvailableAppCount()
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onAvailableAppCountLoaded(fragment, r), e -> onAvailableAppCountFailed(e));
        }
    }

    private void onAvailableAppCountLoaded(ProtectFragment fragment, ApiResponse<Integer> r) throws Exception {
        Logger.info("SunProtectDataBinder", "获取可用应用个数成功");
        // The Integer body is unboxed for both calls, so it is checked for null first; the count
        // is cached only when a fragment received it.
        if (r.getBody() != null && fragment != null) {
            fragment.setAvailableAppCount(r.getBody());
            SunProtectCache.saveAvailableCount(r.getBody());
        }
        availableCountRequest = null;
    }

    private void onAvailableAppCountFailed(Throwable e) throws Exception {
        Logger.error("SunProtectDataBinder", "获取可用应用个数失败===", e.getMessage());
        availableCountRequest = null;
    }

    /**
     * Public because SunProtectFragment also calls it on each push message; a push that arrives
     * while this request is pending is dropped.
     */
    public void loadTodayUseTime(ProtectFragment fragment) {
        if (todayUseTimeRequest == null) {
            todayUseTimeRequest = ServiceFactory.createService(AppointApi.class)
                    .getTodayUseTime(4)
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onTodayUseTimeLoaded(fragment, r), e -> onTodayUseTimeFailed(e));
        }
    }

    private void onTodayUseTimeLoaded(ProtectFragment fragment, ApiResponse<TodayUseTime> r) throws Exception {
        if (fragment != null && r.getBody() != null && r.getBody() != null) {
            fragment.showUsageTime(r.getBody());
            SunProtectCache.saveTodayUseTime(r.getBody());

            // Starts CommonService through the application context, so the start does not depend
            // on the fragment; it happens only when a body arrived.
            Intent intent = new Intent(AppContextHolder.getInstance().getAppContext(), CommonService.class);
            intent.setAction("start_timer_manager_service_handler");
            AppContextHolder.getInstance().getAppContext().startService(intent);
        }
        Logger.info("SunProtectDataBinder", "查询今日可用时长成功");
        todayUseTimeRequest = null;
    }

    private void onTodayUseTimeFailed(Throwable e) throws Exception {
        Logger.error("SunProtectDataBinder", "查询今日可用时长失败===", e.getMessage());
        todayUseTimeRequest = null;
    }

    private void loadAppUsageList(ProtectFragment fragment) {
        if (appUsageRequest == null) {
            appUsageRequest = ServiceFactory.createService(AppointApi.class)
                    .getAppUsageInfoList(12)
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onAppUsageLoaded(fragment, r), e -> onAppUsageFailed(e));
        }
    }

    private void onAppUsageLoaded(ProtectFragment fragment, ApiResponse<ChildScreenTime> r) throws Exception {
        if (fragment != null && r.getBody() != null) {
            fragment.showAppUsage(r.getBody().getApps());
            // saveAppUsageList ignores a null or empty list, so an empty reply updates the screen
            // but leaves the older cached list in place.
            SunProtectCache.saveAppUsageList(r.getBody().getApps());
        }
        Logger.info("SunProtectDataBinder", "查询应用使用详情成功");
        appUsageRequest = null;
    }

    private void onAppUsageFailed(Throwable e) throws Exception {
        Logger.error("SunProtectDataBinder", "查询应用使用详情失败===", e.getMessage());
        appUsageRequest = null;
    }

    /**
     * Also called on the login-state event; while a request is pending, a second call does
     * nothing.
     */
    public void loadChildrenInfo(ProtectFragment fragment) {
        if (childrenRequest == null) {
            childrenRequest = ServiceFactory.createService(ChildrenApi.class)
                    .getChildrenInfo()
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onChildrenInfoLoaded(fragment, r), this::onChildrenInfoFailed);
        }
    }

    private void onChildrenInfoLoaded(ProtectFragment fragment, ApiResponse<ChildInfo> r) throws Exception {
        childrenRequest = null;
        ChildInfo info = r.getBody();
        // Child info is stored on every reply with a body, and the header shows the server's name:
        // the stored user may already be the copy that came over IPC after the header was drawn.
        if(info != null){
            SessionStore.saveChildrenInfo(info.toJson());
            UserModel user = SessionStore.loadUserModel();
            // The header is updated only when a user model was already stored; otherwise the reply
            // is still saved and synced.
            if (user != null) {
                if (fragment != null) {
                    fragment.setUserName(info.getNickName());
                    fragment.loadAvatar();
                    Logger.info("Moss", "222--"+info.getPortrait());
                }
            }
            // Binds to the IPC server through the application context; syncUserToServer runs with
            // the server API when the bind callback fires.
            IpcClient.INSTANCE.bind(
                    AppContextHolder.getInstance().getAppContext(),
                    api -> syncUserToServer(info, api));
        }
    }

    /**
     * Builds a UserModel from the child's name, token, portrait, id and parent id, sends it with
     * modifyUser, then stores it locally. Any exception, including one from a missing parent, is
     * caught and printed, and then the local copy is not saved. A null api skips everything.
     */
    private static void syncUserToServer(ChildInfo info, IpcServerApi api) {
        if (api != null) {
            try {
                UserModel user = new UserModel(info.getNickName(), info.getToken(),
                        info.getPortrait(), info.getId(), info.getParent().getId());
                api.modifyUser(user);
                SessionStore.saveUserModel(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onChildrenInfoFailed(Throwable e) throws Exception {
        childrenRequest = null;
        Logger.error("SunProtectDataBinder", "获取用户信息失败===", e.getMessage());
    }

    private void loadRecentAppointments(ProtectFragment fragment) {
        if (recentAppointRequest == null) {
            recentAppointRequest = ServiceFactory.createService(AppointApi.class)
                    .queryPromise(0, 2)
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onRecentAppointmentsLoaded(fragment, r), this::onRecentAppointmentsFailed);
        }
    }

    private void onRecentAppointmentsLoaded(ProtectFragment fragment, ApiResponse<ApiListResult<AppointInfo>> r) throws Exception {
        recentAppointRequest = null;
        // The list is shown and cached, and the total record count goes into the appointment text.
        // saveLatestAppoints skips an empty list, so the old cache is kept.
        if (fragment != null && r.getBody() != null) {
            fragment.showAppointList(r.getBody().getDataList());
            SunProtectCache.saveLatestAppoints(r.getBody().getDataList());
            fragment.getAppointText().setText("" + r.getBody().getTotalRecord());
        }
        Logger.info("SunProtectDataBinder", "获取最近的约定成功==");
    }

    private void onRecentAppointmentsFailed(Throwable e) throws Exception {
        recentAppointRequest = null;
        Logger.error("SunProtectDataBinder", "获取最近的约定失败==", e.getMessage());
    }

    public void reportPhoneSafe(LocationInfo info, ProtectFragment fragment, String content, String location) {
        long currentTime = System.currentTimeMillis();
        // Allows at most one report per five minutes (300000 ms). Example: after a success stamped
        // at time T, a call at T + 200000 is refused with a toast, while one at T + 300000 goes
        // through, since the gap is no longer below the limit.
        if (currentTime - AppSettings.getReportTime() < 1000 * 60 * 5) {
            Toaster.showText("五分钟后可再次报平安！");
            return;
        }

        // A pending report or a null LocationInfo makes the call return silently, with no toast.
        if (reportRequest == null && info != null) {
            final SafeReportRequest request = new SafeReportRequest();
            request.setLatitude(info.getLatitude());
            request.setLongitude(info.getLongitude());
            // An address supplied by the caller wins; otherwise updateAddress is called on the
            // LocationInfo and its address is used.
            if (!TextUtils.isEmpty(location)) {
                request.setLocation(location);
            } else {
                info.updateAddress();
                request.setLocation(info.getAddress());
            }
            // The cell ids and the creation date are kept only on this object. The API call sends
            // just longitude, latitude, content and location; the full object is what gets cached
            // if the report fails.
            request.setCelid(CellInfoHelper.getCellId());
            request.setLacid(CellInfoHelper.getLac2());
            request.setDescription(content);
            request.setCreateDate(new Date(System.currentTimeMillis()));
            reportRequest = ServiceFactory.createService(LocationApi.class)
                    .reportSafe(request.getLongitude(), request.getLatitude(), content, request.getLocation())
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(SunProtectDataBinder::consume)
                    .subscribe(r -> onReportSucceeded(fragment, currentTime, r),
                            e -> onReportFailed(fragment, request, e));
        }
    }

    private static void consume(Disposable d) throws Exception {
    }

    private void onReportSucceeded(ProtectFragment fragment, long currentTime, ApiResponse<SafeReportRequest> objectApiResponse) throws Exception {
        ReportSafeCache.clear();
        // The stamp is the time the call started, not when the reply came. Only a success sets it,
        // so a failed report can be retried at once.
        AppSettings.saveReportTime(currentTime);
        Toaster.showText("报平安成功！");

        reportRequest = null;
    }

    private void onReportFailed(ProtectFragment fragment, SafeReportRequest request, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Toaster.showText("报平安失败！");
        // The unsent report is kept in ReportSafeCache, and a later success clears that cache.
        ReportSafeCache.saveReportSafe(request);
        reportRequest = null;
    }


    /**
     * Unlike the other loads, this one never skips: a pending request is disposed and replaced, so
     * only the latest call's result reaches the screen.
     */
    public void loadTimerManager(ProtectFragment fragment) {
        if (timerRequest != null) {
            timerRequest.dispose();
        }
        timerRequest = ServiceFactory.createService(TimeRuleApi.class)
                .getTimerManager(1)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onTimerLoaded(fragment, r), this::onTimerFailed);
    }

    private void onTimerLoaded(ProtectFragment fragment, ApiResponse<ApiListResult<TimeRuleInfo>> r) throws Exception {
        ApiListResult<TimeRuleInfo> result = r.getBody();
        if (fragment == null)return;

        // only the first rule is shown
        for (TimeRuleInfo timeRuleInfo : result.getDataList()) {
            // Both branches write the same text, the first rule's usable time as a string, and
            // then break. An empty list leaves the text unchanged.
            if (timeRuleInfo.getUsableTime() > 0) {
                fragment.getUsableTimeText().setText(timeRuleInfo.getUsableTime() + "");
                break;
            } else {
                fragment.getUsableTimeText().setText("" + timeRuleInfo.getUsableTime());
                break;
            }
        }

        timerRequest = null;
    }

    private void onTimerFailed(Throwable e) throws Exception {
        e.printStackTrace();
        timerRequest = null;
    }

    /**
     * Each field is nulled after dispose, because a disposed request never calls back, and a field
     * left non-null would block later loads.
     */
    public void release() {
        if (startupRequest != null) {
            startupRequest.dispose();
            startupRequest = null;
        }

        if (availableCountRequest != null) {
            availableCountRequest.dispose();
            availableCountRequest = null;
        }

        if (todayUseTimeRequest != null) {
            todayUseTimeRequest.dispose();
            todayUseTimeRequest = null;
        }

        if (appUsageRequest != null) {
            appUsageRequest.dispose();
            appUsageRequest = null;
        }

        if (recentAppointRequest != null) {
            recentAppointRequest.dispose();
            recentAppointRequest = null;
        }

        if (childrenRequest != null) {
            childrenRequest.dispose();
            childrenRequest = null;
        }

        if (reportRequest != null) {
            reportRequest.dispose();
            reportRequest = null;
        }

        if (spareRequest != null) {
            spareRequest.dispose();
            spareRequest = null;
        }
        if (timerRequest != null) {
            timerRequest.dispose();
            timerRequest = null;
        }
    }

}
