/*
 * Loads the user's appointments page by page into MyAppointView. Only one request runs at a time:
 * calls made while one is pending do nothing. Refresh results replace the list, and later pages
 * are appended. An empty page or an error ends paging or shows the empty state.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.AppointInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyAppointDataBinder implements BaseViewModel {

    private Disposable disposable;
    /**
     * 0 means a first-page load. The success and error callbacks use it to choose between
     * replacing and appending.
     */
    private int pageIndex = 0;

    /**
     * 加载约定数据
     * @param isRefresh 是否是刷新（下拉）
     */
    public void loadAppoints(final MyAppointView view, boolean isRefresh) {
        // A call made while a request is pending is dropped, including a pull-to-refresh made
        // during a load-more.
        if (disposable == null) {
            if (isRefresh) {
                pageIndex = 0;
            } else {
                // The current item count is passed as the index. For example, with 30 items shown,
                // it asks queryPromise(30, 30). With 0 items, even a load-more is treated as a
                // first page.
                pageIndex = view.getItemCount();
            }
            disposable = ServiceFactory.createService(AppointApi.class)
                    .queryPromise(pageIndex, 30)
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onAppointsLoaded(view, response), e -> onLoadError(view, e));
        }
    }

    private void onAppointsLoaded(MyAppointView view, ApiResponse response) throws Exception {
        if (view == null) {
            return;
        }
        // A null body, a null list and an empty list all count as empty.
        boolean empty = response.getBody() == null || ((ApiListResult<AppointInfo>) response.getBody()).getDataList() == null
                || ((ApiListResult<AppointInfo>) response.getBody()).getDataList().isEmpty();
        // An empty first page shows the empty state; an empty later page marks that there is no
        // more data.
        if (pageIndex == 0) {
            if (empty) {
                view.showEmpty();
            } else {
                view.showAppoints(((ApiListResult<AppointInfo>) response.getBody()).getDataList());
                // Incrementing here does not carry over, since the next call resets the index from
                // the refresh flag or the item count.
                pageIndex++;
            }
        } else {
            if (empty) {
                view.finishLoadMore();
            } else {
                view.appendAppoints(((ApiListResult<AppointInfo>) response.getBody()).getDataList());
                pageIndex++;
            }
        }
        // Clearing this last lets the next loadAppoints call start a request. The early return
        // above for a null view skips this step.
        disposable = null;
    }

    private void onLoadError(MyAppointView view, Throwable error) throws Exception {
        if (view == null) {
            return;
        }
        // A failed first page shows the empty state, and a failed later page ends paging, the same
        // as an empty result.
        if (pageIndex == 0) {
            view.showEmpty();
        } else {
            view.finishLoadMore();
        }
        disposable = null;
        Logger.error("MyAppointDataBinder", "查询约定列表失败==", error.getMessage());
    }

    /**
     * Disposes any pending request and clears the field, so later loads can start and no callback
     * runs after the view is gone.
     */
    public void cancelRequests() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
