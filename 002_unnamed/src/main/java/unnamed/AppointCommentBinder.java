/*
 * Loads and submits comments for one appointment through RxJava. Network work runs on the IO
 * scheduler and results return on the main thread to the detail view. Each request's Disposable is
 * kept in a field and cleared in its callbacks, so cancelRequests only disposes requests still
 * pending.
 */
package unnamed;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppointCommentBinder implements BaseViewModel {

    /**
     * Non-null only while a comment load is pending.
     */
    private Disposable loadDisposable;
    /**
     * Non-null only while a submit is pending; each new submit replaces it without disposing the
     * previous one.
     */
    private Disposable submitDisposable;

    public void loadComments(final AppointDetailActivity view, long appointId) {
        // A second call disposes the earlier pending load before storing the new one, so only
        // the latest load can complete and cancelRequests always cancels it.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = ServiceFactory.createService(AppointApi.class)
                .getAppointCommentList(appointId)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentsLoaded(view, response),
                        e -> onLoadCommentsError(e));
    }

    /**
     * 成功获取评价列表
     */
    private void onCommentsLoaded(final AppointDetailActivity view, ApiResponse response) throws Exception {
        // Assumes the body is an ApiListResult whose data list is an ArrayList; any other type
        // throws ClassCastException inside the success callback.
        ArrayList<AppointComment> comments = (ArrayList<AppointComment>) ((ApiListResult<AppointComment>) response.getBody()).getDataList();
        // Cleared before the view is touched, so cancelRequests will not dispose a request that
        // has already finished.
        loadDisposable = null;
        // Without a view the loaded comments are dropped.
        if (view != null) {
            view.showComments(comments);
        }
    }

    private void onLoadCommentsError(Throwable error) throws Exception {
        loadDisposable = null;
        Logger.error("AppointListItemDetailDataBinder", "获取评论列表失败==", error.getMessage());
    }

    /**
     * The appointment id is sent as a string by joining it onto an empty string.
     */
    public void submitComment(final AppointDetailActivity view, String content, long appointId) {
        // Unlike loadComments, an earlier pending submit is not disposed first.
        submitDisposable = ServiceFactory.createService(AppointApi.class)
                .submitAppointComment(content, "" + appointId)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentSubmitted(view, response),
                        e -> onSubmitError(e));
    }

    private void onCommentSubmitted(final AppointDetailActivity view, ApiResponse response) throws Exception {
        submitDisposable = null;
        Toaster.showText("评论成功");
        // hideCommentBox clears the input, hides the keyboard and shows the comment area before
        // the refresh event is posted.
        view.hideCommentBox();
        EventBus.getInstance().post(new Event("event_refresh_appointdetail_comment"));  //发布评论完成事件
    }

    private void onSubmitError(Throwable error) throws Exception {
        submitDisposable = null;
        Toaster.showText("评论失败");
        Logger.error("AppointListItemDetailDataBinder", "评论失败==", error.getMessage());
    }

    /**
     * Disposes and clears both pending requests, so callbacks cannot reach the view after it is
     * gone; later calls do nothing.
     */
    public void cancelRequests(){
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (submitDisposable != null){
            submitDisposable.dispose();
            submitDisposable = null;
        }
    }
}
