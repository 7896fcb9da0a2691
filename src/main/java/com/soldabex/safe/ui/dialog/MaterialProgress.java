package com.soldabex.safe.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator that EmptyView's layout holds (mp_loading): an indeterminate
 * circular ProgressBar.
 */
public class MaterialProgress extends ProgressBar {

    public MaterialProgress(Context context) {
        this(context, null);
    }

    public MaterialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
