/*
 * Pulls two kinds of app-control data from the server on the IO scheduler and hands them to the
 * restriction layer. syncControlRule fetches the per-app status list, turns each entry into an
 * AppRestrictionsModel and passes the batch to AppRestrictionsApi.syncStrategy. synTimeRule first
 * fetches the remaining and total usage time and stores both in the SyncRegistry time rule. It
 * then fetches the time-period list, stores it and asks AppRestrictionsUpdater to reapply
 * restrictions. Each sync keeps its own Disposable, which also marks a request in flight: it is
 * set on subscribe and nulled by both the success and the error callback.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.apprestrictions.AppRestrictionsModel;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsModel.Type;

import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsApi;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppControlController implements ControlRuleController {

    private static final AppControlController INSTANCE = new AppControlController();

    private Disposable controlRuleTask;
    private Disposable timeRuleTask;

    // Singleton
    private AppControlController() {
    }

    public static AppControlController getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void syncControlRule() {
        // A second call while a request is still running is ignored; once a callback has cleared
        // the field, or the subscription was disposed, a new request starts.
        if (controlRuleTask != null && !controlRuleTask.isDisposed()) {
            return;
        }

        controlRuleTask = ServiceFactory.createService(DesktopApi.class)
                .getApplicationInfoList(500)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .map(AppControlController::applyControlRules)
                .subscribe(this::onControlRuleSynced, this::onControlRuleSyncFailed);
    }

    /**
     * Returns true whenever nothing throws, even when the body is null or the list is empty, and
     * in those cases syncStrategy is not called. A non-empty list whose entries are all skipped
     * still calls syncStrategy with an empty list.
     */
    private static Boolean applyControlRules(ApiResponse response) throws Exception {
        if (response.getBody() != null) {
            List dataList = ((ApiListResult) response.getBody()).getDataList();
            if (!NullOrEmptyChecks.isEmptyCollection(dataList)) {
                List<AppRestrictionsModel> list = new ArrayList<>();
                for (AppInfo restrictionItem : (List<AppInfo>) dataList) {
                    // Entries lacking a package name or a status cannot be mapped and are dropped.
                    if (TextUtils.isEmpty(restrictionItem.getPackageName()) ||
                            TextUtils.isEmpty(restrictionItem.getApplicationStatus())) {
                        continue;
                    }
                    // A null name is replaced with an empty string so the model never receives
                    // null.
                    if (TextUtils.isEmpty(restrictionItem.getAppName())) {
                        restrictionItem.setAppName("");
                    }
                    final Type type;
                    // The status is compared with each type's value in turn; a status that matches
                    // none of the three falls through to WHITELIST.
                    if (Type.BLACKLIST.getValue().equals(restrictionItem.getApplicationStatus())) {
                        type = Type.BLACKLIST;
                    } else if (Type.LIMITED.getValue().equals(restrictionItem.getApplicationStatus())) {
                        type = Type.LIMITED;
                    } else if (Type.WAIT_AUDIT.getValue().equals(restrictionItem.getApplicationStatus())) {
                        type = Type.WAIT_AUDIT;
                    } else {
                        type = Type.WHITELIST;
                    }
                    list.add(new AppRestrictionsModel(restrictionItem.getPackageName(),
                            restrictionItem.getAppName(), type));
                }
                AppRestrictionsApi listener = AppRestrictions.get();
                if (listener != null) {
                    listener.syncStrategy(true, list);
                }
            }
        }
        return true;
    }

    private void onControlRuleSynced(Boolean success) throws Exception {
        controlRuleTask = null;
        Logger.f("AppControlImpl", "获取应用控制状态列表成功");
    }

    private void onControlRuleSyncFailed(Throwable throwable) throws Exception {
        controlRuleTask = null;
        Logger.f("AppControlImpl", "获取应用控制状态列表失败");
    }

    @Override
    public void synTimeRule() {
        if (timeRuleTask != null && !timeRuleTask.isDisposed()) {
            return;
        }

        timeRuleTask = ServiceFactory.createService(DesktopApi.class)
                .getTimeResidue()
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .flatMap(AppControlController::fetchTimeRule)
                .flatMap(ResponseTransformers.flatMap())
                .subscribe(this::onTimeRuleSynced, this::onTimeRuleSyncFailed);
    }

    /**
     * Runs between the two requests: it stores the usable and total time from the residue
     * response, then returns the time-rule request so the chain continues with it. If the residue
     * request fails, this step and the time-rule request never run and only the error callback
     * fires.
     */
    private static Observable<ApiResponse<ApiListResult<TimeRuleInfo2>>> fetchTimeRule(ApiResponse param) throws Exception {
        if (param.getBody() != null) {
            TimeRuleInfo2 timeResidueBody = (TimeRuleInfo2) param.getBody();
            if (timeResidueBody != null) {
                SyncRegistry.get().getTimeRule().putTimeResidue(timeResidueBody.getUsableTimeMillis());
                SyncRegistry.get().getTimeRule().putTotalTime(timeResidueBody.getTotalTimeMillis());
            }
        }
        return ServiceFactory.createService(DesktopApi.class)
                .getTimeRule();
    }

    private void onTimeRuleSynced(ApiResponse param) throws Exception {
        Logger.f("AppControlImpl", "同步应用控制使用时间段信息成功");
        // Rules are stored and restrictions recomputed only when a list is present; a present but
        // empty list still replaces the stored rules and triggers the update.
        if (param.getBody() != null && ((ApiListResult) param.getBody()).getDataList() != null) {
            SyncRegistry.get().getTimeRule().setTimeRule(((ApiListResult) param.getBody()).getDataList());
            AppRestrictionsUpdater.get().updateAppRestrictions();
        }
        timeRuleTask = null;
    }

    private void onTimeRuleSyncFailed(Throwable throwable) throws Exception {
        Logger.d("AppControlImpl", "同步应用控制使用时间段信息失败==", throwable.getMessage());
        timeRuleTask = null;
    }
}
