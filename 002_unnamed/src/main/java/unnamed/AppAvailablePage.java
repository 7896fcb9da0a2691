/*
 * Drives the list view of one tab: a pull-to-refresh layout, a vertical RecyclerView backed by
 * AvailableAppsAdapter, and an empty-state label. The layout's refresh and load-more gestures run
 * the two Runnables given to setupViews. The data binder calls back into showList, appendList,
 * showEmpty or finishLoadMore, and it reads getItemCount as its offset for the next page.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AppAvailablePage extends SkinViewDelegate {

    private SmartRefreshLayout refreshLayout;
    private AvailableAppsAdapter adapter;
    private TextView emptyView;

    public void setupViews(Runnable request, Runnable loadNextPage) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        emptyView = (TextView) findView(R.id.tv_empty_appavailable);

        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefreshCallback(request, layout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMoreCallback(loadNextPage, layout));

        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_appavailable_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AvailableAppsAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // This triggers the refresh listener at once, so the first page loads through the request
        // Runnable without any user gesture.
        refreshLayout.autoRefresh();
    }

    private static void onRefreshCallback(Runnable request, RefreshLayout layout) {
        if (request != null) {
            request.run();
        }
    }

    private static void onLoadMoreCallback(Runnable loadNextPage, RefreshLayout layout) {
        if (loadNextPage != null) {
            loadNextPage.run();
        }
    }

    public void showEmpty() {
        refreshLayout.finishRefresh();
        // Load-more is turned off while the empty state shows; showList turns it back on after a
        // later refresh succeeds.
        refreshLayout.setNoMoreData(true);
        adapter.setApps(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void finishLoadMore() {
        // Marks the end of the data, so the load-more gesture stops until showList resets it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void showList(List<AppAvailableInfo> dataList) {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
        adapter.setApps(dataList);
        emptyView.setVisibility(View.GONE);
    }

    public void appendList(List<AppAvailableInfo> infos) {
        refreshLayout.finishLoadMore();
        adapter.appendApps(infos);
    }

    public int getItemCount() {
        // Returns 0 before setupViews has created the adapter, and the binder treats that as a
        // first-page load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appavailable;
    }
}
