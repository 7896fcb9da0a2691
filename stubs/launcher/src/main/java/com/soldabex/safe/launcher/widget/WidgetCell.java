// Stand-in for the home-screen framework (not in the first commit): one widget of the widget list (its name and size).
package com.soldabex.safe.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IconCache;
import unnamed.WidgetEntry;

public class WidgetCell extends TextView {
    private WidgetEntry entry;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(WidgetEntry entry, IconCache iconCache) {
        this.entry = entry;
        setTag(entry);
        setCompoundDrawablesWithIntrinsicBounds(iconCache.getIcon(entry.info.provider.getPackageName()), null, null, null);
    }

    public void refresh() {
        if (entry != null) {
            setText(entry.info.loadLabel(getContext().getPackageManager()) + "  "
                    + entry.info.minWidth + " x " + entry.info.minHeight);
        }
    }

    public void recycle() {
        entry = null;
        setText(null);
    }
}
