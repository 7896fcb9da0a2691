/*
 * Holds the list screen: a SmartRefreshLayout around a RecyclerView, plus an empty-state text.
 * initViews connects the refresh and load-more gestures to the handlers passed in, then starts a
 * refresh, so the first load goes through refreshHandler. The show and append methods end the
 * refresh or load animation, update the adapter and set the no-more-data flag that controls
 * paging.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyAppointView extends SkinViewDelegate {

    private TextView emptyView;

    /** 刷新控件 */
    private SmartRefreshLayout refreshLayout;

    private AppointListAdapter adapter;

    /**
     * Either handler may be null; that gesture then only runs its animation. The adapter is set
     * before autoRefresh so the first results have a place to go.
     */
    public void initViews(Runnable refreshHandler, Runnable loadMoreHandler) {
        this.refreshLayout = this.findView(R.id.refresh_layout);
        this.emptyView = this.findView(R.id.tv_empty_appoint);
        this.refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            if (refreshHandler != null) {
                refreshHandler.run();
            }
        });
        this.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            if (loadMoreHandler != null) {
                loadMoreHandler.run();
            }
        });
        RecyclerView recyclerView = this.findView(R.id.rv_appoint_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AppointListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Starts the refresh animation and fires the refresh listener, which triggers the first
        // page load.
        this.refreshLayout.autoRefresh();
    }

    /**
     * Ends the refresh, blocks load-more, clears the adapter by passing null and shows the empty
     * text.
     */
    public void showEmpty() {
        this.refreshLayout.finishRefresh();
        // Setting no more data stops load-more from firing on an empty list; showAppoints turns it
        // back off.
        this.refreshLayout.setNoMoreData(true);
        this.adapter.setAppoints(null);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Also marks no more data, so after an empty or failed later page, paging stays stopped until
     * the next refresh.
     */
    public void finishLoadMore() {
        this.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Replaces the list with a first page and turns load-more back on.
     */
    public void showAppoints(List<AppointInfo> appoints) {
        this.refreshLayout.finishRefresh();
        this.refreshLayout.setNoMoreData(false);
        this.adapter.setAppoints(appoints);
        this.emptyView.setVisibility(View.GONE);
    }

    public void appendAppoints(List<AppointInfo> appoints) {
        this.refreshLayout.finishLoadMore();
        this.adapter.appendAppoints(appoints);
    }

    /**
     * Returns 0 before initViews creates the adapter; the data binder uses this count as the next
     * page index.
     */
    public int getItemCount() {
        return this.adapter == null ? 0 : this.adapter.getItemCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myappoint;
    }
}
