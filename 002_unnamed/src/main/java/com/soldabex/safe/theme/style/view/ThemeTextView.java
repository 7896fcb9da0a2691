/*
 * Text view that reads two theme attribute references from its XML attributes when it is built,
 * and applies them again each time setTheme is called.
 */
package com.soldabex.safe.theme.style.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.ThemeAttrUtil;

public class ThemeTextView extends AppCompatTextView {

    /**
     * These stay -1 only until the three-argument constructor fills them from attrs; the
     * two-argument constructor also routes there.
     */
    private int styleAttr = -1;
    private int colorAttr = -1;

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styleAttr = ThemeAttrUtil.getTextColorAttr(attrs);
        colorAttr = ThemeAttrUtil.getTextAttr(attrs);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTheme(Resources.Theme theme) {
        ThemeAttrUtil.applyTextColor(this, theme, styleAttr);
        ThemeAttrUtil.applyText(this, theme, colorAttr);
    }
}
