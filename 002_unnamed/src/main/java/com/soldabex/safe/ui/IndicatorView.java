/*
 * Page indicator that draws one mark per ViewPager page from a single state drawable: the selected
 * state for the current page and the empty state for every other page. The sizes of both states
 * are read once at construction. setupWithViewPager registers for page changes and adapter data
 * changes, and both update the page count and current index held in fields. onMeasure and onDraw
 * lay the marks out left to right from those fields.
 */
package com.soldabex.safe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.soldabex.safe.R;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private Drawable indicatorDrawable;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private DataSetObserver dataObserver;
    /**
     * viewpager总页数
     */
    private int count;
    private int currentIndex;
    /**
     * 间距
     */
    private int spacing;

    /**
     * bitmap宽高 两个state的最大宽高
     */
    private int maxWidth, maxHeight;

    /**
     * 选中时的宽高
     */
    private int selectedWidth, selectedHeight;
    /**
     * 未选中时宽高
     */
    private int normalWidth, normalHeight;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            indicatorDrawable = typedArray.getDrawable(R.styleable.IndicatorView_indicator_drawable);
            // The default of 5 is taken as raw pixels, not dp.
            spacing = typedArray.getDimensionPixelOffset(R.styleable.IndicatorView_indicator_spacing, 5);
            typedArray.recycle();
        }
        // The drawable is switched into each state in turn because a state list drawable reports
        // the intrinsic size of its current state; maxWidth and maxHeight keep the larger value of
        // the two.
        indicatorDrawable.setState(SELECTED_STATE_SET);
        selectedWidth = indicatorDrawable.getIntrinsicWidth();
        selectedHeight = indicatorDrawable.getIntrinsicHeight();

        indicatorDrawable.setState(EMPTY_STATE_SET);
        normalWidth = indicatorDrawable.getIntrinsicWidth();
        normalHeight = indicatorDrawable.getIntrinsicHeight();

        maxWidth = selectedWidth > normalWidth ? selectedWidth : normalWidth;
        maxHeight = selectedHeight > normalHeight ? selectedHeight : normalHeight;

        indicatorDrawable.setBounds(0, 0, maxWidth, maxHeight);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        //注册页面变化回调
        viewPager.addOnPageChangeListener(this);
        // The pager is stored before the adapter is set because refresh() needs both to be
        // non-null. The adapter is read only at this point.
        this.viewPager = viewPager;
        setPagerAdapter(viewPager.getAdapter());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn, and measureWidth reports zero content width.
        if (count > 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Each mark is drawn at the current origin, and the origin then shifts right by that
            // mark's own width plus spacing, so a wider selected mark pushes the following marks
            // along.
            for (int i = 0; i < count; i++) {
                //绘制
                if (i == currentIndex) {
                    indicatorDrawable.setState(SELECTED_STATE_SET);
                    // Bounds are reset for every mark because all marks share one drawable
                    // instance.
                    indicatorDrawable.setBounds(0, 0, selectedWidth, selectedHeight);
                    indicatorDrawable.draw(canvas);
                    canvas.translate(selectedWidth + spacing, 0);
                } else {
                    indicatorDrawable.setState(EMPTY_STATE_SET);
                    indicatorDrawable.setBounds(0, 0, normalWidth, normalHeight);
                    indicatorDrawable.draw(canvas);
                    canvas.translate(normalWidth + spacing, 0);
                }
            }
            // Undoes the padding translation and all per-mark translations.
            canvas.restore();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 测量宽度
     *
     * @param widthMeasureSpec View的宽度spec
     * @return 测量到的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int dpWidth;
        //widthMeasureSpec类型
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        //在specMode类型下，对应的宽度
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (this.count > 0) {
            // Content width is one selected mark, count-1 normal marks and count-1 gaps, plus
            // padding. For example, 4 pages with selected 20, normal 10, spacing 5 and no padding
            // give 20+30+15 = 65.
            dpWidth = getPaddingLeft() + getPaddingRight() + selectedWidth + normalWidth * (count - 1) +
                    spacing * (count - 1);
        } else {
            dpWidth = 0;
        }

        if (specMode == MeasureSpec.EXACTLY) {
            dpWidth = Math.max(dpWidth, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the content width is clipped to the space on offer.
            dpWidth = Math.min(dpWidth, specSize);
        }

        return dpWidth;
    }

    /**
     * 测量高度
     *
     * @param heightMeasureSpec View的高度spec
     * @return 测量到的高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int dpHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            dpHeight = specSize;
        } else {
            // Uses the taller of the two states, so the row keeps its height when the selection
            // moves.
            dpHeight = getPaddingTop() + getPaddingBottom() + maxHeight;
            if (specMode == MeasureSpec.AT_MOST) {
                dpHeight = Math.min(dpHeight, specSize);
            }
        }
        return dpHeight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A redraw is enough here because the measured width does not depend on which page is
        // selected.
        this.currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // The previous adapter's observer is removed first, so switching adapters leaves no
        // registration behind; one observer instance is reused throughout.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        if (adapter != null) {
            if (dataObserver == null) {
                dataObserver = new AdapterObserver();
            }
            adapter.registerDataSetObserver(dataObserver);
        }

        refresh();
    }

    /**
     * Copies the adapter's page count and the pager's current item, then requests layout because
     * the width depends on the count. Nothing happens until both an adapter and a pager are set.
     */
    void refresh() {
        if (adapter != null && viewPager != null) {
            final int adapterCount = adapter.getCount();
            count = adapterCount;
            currentIndex = viewPager.getCurrentItem();//已展示的page页 index
            requestLayout();
        }
    }

    /**
     * Any data change or invalidation in the adapter re-reads the count and position through
     * refresh().
     */
    class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    }

}
