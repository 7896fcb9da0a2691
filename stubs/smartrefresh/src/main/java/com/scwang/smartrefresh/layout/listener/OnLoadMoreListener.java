// Stand-in for SmartRefreshLayout's OnLoadMoreListener: told when the list is scrolled to its end and more may load.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
