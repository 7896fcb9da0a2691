// Stand-in for the home-screen framework (not in the first commit): an icon with its label (desktop items, widget list titles).
package com.soldabex.safe.launcher.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AlphabeticIndexCompat;
import unnamed.IconCache;
import unnamed.SectionKey;

public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void applyIcon(Drawable icon, CharSequence label) {
        int size = getResources().getDisplayMetrics().densityDpi * 48 / 160;
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(label);
    }

    /** Shows the app of a widget list section. */
    public void setSectionKey(SectionKey key) {
        applyIcon(new IconCache(getContext()).getIcon(key.packageName),
                new AlphabeticIndexCompat(getContext()).resolveTitle(key.component));
    }
}
