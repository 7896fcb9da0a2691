package com.soldabex.safe.theme.style.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AttrUtils;

public class ThemeTextView extends AppCompatTextView{
    /**
     * Both stay -1 until resolved from the layout attributes in the constructor.
     */
    private int styleAttr = -1;
    private int colorAttr = -1;
    public ThemeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        styleAttr = AttrUtils.resolveTextColorAttr(attrs);
        colorAttr = AttrUtils.resolveTextAttr(attrs);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        // A defStyle of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    /**
     * Re-applies both resolved attributes from the given theme; call after a theme switch.
     */
    public void setTheme(Resources.Theme theme) {
        AttrUtils.applyTextColor(this, theme, styleAttr);
        AttrUtils.applyText(this, theme, colorAttr);
    }
}
