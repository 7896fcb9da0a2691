/*
 * Loads the timer rules by calling TimeRuleApi.getTimerManager(1). The request runs on the io
 * scheduler and the response is unwrapped by ResponseTransformers.flatMap. The resulting rule list
 * is handed to the view's showTimerRules on the main thread. The stored subscription is cleared to
 * null once loading succeeds or fails.
 */
package unnamed;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TimerDataLoader implements BaseViewModel {
    private Disposable subscription;

    public void loadTimerData(TimerManagerView view) {
        subscription = ServiceFactory.createService(TimeRuleApi.class)
                .getTimerManager(1)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ApiResponse>) response -> onDataLoaded(view, response),
                        (Consumer<Throwable>) throwable -> onLoadError(throwable));
    }

    private void onDataLoaded(TimerManagerView view, ApiResponse response) throws Exception {
        // The body is cast to ApiListResult, and its raw data list is passed on unchanged.
        ApiListResult result = (ApiListResult) response.getBody();
        List timeRuleList = result.getDataList();
        view.showTimerRules(timeRuleList);
        // Cleared after delivery, so a null subscription means no load is pending.
        subscription = null;
    }

    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        subscription = null;
    }
}
