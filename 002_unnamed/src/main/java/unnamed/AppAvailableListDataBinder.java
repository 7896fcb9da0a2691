/*
 * Loads one status's app list page by page for an AppAvailablePage, then tells the page to show
 * the list, append to it, show the empty state or stop loading more. A single Disposable field
 * keeps at most one request in flight: both callbacks clear it, and cancelRequest disposes it.
 */
package unnamed;

import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppAvailableListDataBinder implements BaseViewModel {
    private Disposable request;
    /**
     * This is not a page number. A load-more sets it to the number of rows already shown, which is
     * sent as the offset; the callbacks only test it for zero, to tell a first page from an
     * appended one.
     */
    private int page = 0;
    public void requestAvailableApps(AppAvailablePage delegate, boolean isRefresh, String key) {
        // Any call made while a request is pending, whether a refresh or a load-more, is dropped.
        if (request == null) {
            if (isRefresh) {
                page = 0;
            } else {
                // Example: with 20 rows shown, the request asks from offset 20. With no rows shown
                // the value is 0, and the reply is handled as a first page.
                page = delegate.getItemCount();
            }
            request = ServiceFactory.createService(AvailableAppApi.class)
                    .getAvailableApp(key, page, "INSTALL_APPLICATION")
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onAvailableAppsLoaded(delegate, r), e -> onAvailableAppsFailed(delegate, e));
        }
    }

    private void onAvailableAppsLoaded(AppAvailablePage delegate, ApiResponse<ApiListResult<AppAvailableInfo>> r) throws Exception {
        if (delegate == null) {
            return;
        }
        boolean isEmpty = r.getBody() == null || r.getBody().getDataList() == null || r.getBody().getDataList().isEmpty();
        if (page == 0) {
            if (isEmpty) {
                delegate.showEmpty();
            } else {
                delegate.showList(r.getBody().getDataList());
                page++;
            }
        } else {
            if (isEmpty) {
                delegate.finishLoadMore();
            } else {
                delegate.appendList(r.getBody().getDataList());
                page++;
            }
        }

        request = null;
    }

    private void onAvailableAppsFailed(AppAvailablePage delegate, Throwable e) throws Exception {
        if (delegate == null) {
            return;
        }
        if (page == 0) {
            delegate.showEmpty();
        } else {
            delegate.finishLoadMore();
        }
        request = null;
        Logger.error("AppAvailableListFragmentDataBinder", "查询可用列表失败==", e.getMessage());
    }

    public void cancelRequest() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
