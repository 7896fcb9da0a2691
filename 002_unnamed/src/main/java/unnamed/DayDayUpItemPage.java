/*
 * Refreshable news list screen. initView must run first: it binds the toolbar, the pull-to-refresh
 * layout and the RecyclerView, and wires the refresh and load-more gestures to the two Runnables
 * the caller supplies. The caller then feeds results back through setItems or appendItems, which
 * hand the list to a NewsAdapter, and ends each gesture with finishRefresh or setLoadFinished.
 * Each of those later methods checks its field for null, so calls made before initView are ignored
 * rather than failing.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.module.home.presenter.DayDayUpItemActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DayDayUpItemPage extends SkinViewDelegate {

    private Toolbar toolbar;

    private NewsAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Passing null for loadMoreRunnable switches load-more off entirely. A null refreshRunnable
     * leaves pull-to-refresh enabled, but the gesture then runs nothing.
     */
    public void initView(final DayDayUpItemActivity activity, final Runnable refreshRunnable, final Runnable loadMoreRunnable) {
        toolbar = findView(R.id.toolbar);
        recyclerView = findView(R.id.day_up_recycler);
        initToolbar(activity);
        refreshLayout = findView(R.id.swipe_refresh_layout);
        refreshLayout.setEnableLoadMore(loadMoreRunnable != null);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshRunnable != null) {
                    refreshRunnable.run();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadMoreRunnable != null) {
                    loadMoreRunnable.run();
                }
            }
        });
        initRecyclerView();
    }

    private void initToolbar(final DayDayUpItemActivity activity) {
        // Without an activity there is no action bar to install the toolbar into, so the toolbar
        // keeps its default look and gets no back handler.
        if (activity == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void initRecyclerView() {
        // The layout manager and divider need a Context; without one the adapter is never created,
        // and setItems and appendItems then drop their data silently.
        if (getContext() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_recycler));
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_day_up_item;
    }

    /**
     * The adapter stores id, and it later decides which event number is logged when an item is
     * clicked; a null list is ignored here.
     */
    public void setItems(List<NewsInfo> itemList, final int id) {
        if (itemList != null && adapter != null) {
            adapter.setItems(itemList, id);
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * hasMore=false puts the layout into its no-more-data state, so the end of the list is shown
     * instead of another load-more.
     */
    public void setLoadFinished(boolean hasMore) {
        if (refreshLayout == null) {
            return;
        }
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Forwards to the same adapter.setItems as setItems does, which clears the adapter's list
     * before adding the given one.
     */
    public void appendItems(List<NewsInfo> itemList, final int id) {
        if (adapter != null) {
            adapter.setItems(itemList, id);
        }
    }

}
