// A grid layout manager for a RecyclerView inside a scroll view: it does not scroll by itself, so the grid takes the height of all its rows.
package com.soldabex.safe.module.sunappoint.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
