/*
 * Pairs item offsets with drawing so the divider fills exactly the gap it reserves. getItemOffsets
 * and the draw methods both use dividerHeight as the thickness, and both key off the orientation
 * fixed at construction. The drawable comes from the theme's listDivider attribute, or from a
 * drawable resource given to the second constructor, which also takes its thickness from that
 * drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each RecyclerView child and reserves dividerHeight pixels below every item
 * (or to its right in a horizontal list) for it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so obtainStyledAttributes returns the theme's listDivider at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Holds only LinearLayoutManager.VERTICAL or HORIZONTAL, as the constructor checks; it picks
     * both the offset side and the draw direction.
     */
    private int orientation;
    private Drawable divider;

    //分割线高度
    private int dividerHeight = 1;

    //分割线画笔
    private Paint dividerPaint;


    /**
     * 默认分割线：使用主题的 listDivider
     *
     * @param orientation 列表方向
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Any other value is rejected up front, because getItemOffsets and onDraw treat everything
        // that isn't HORIZONTAL as vertical.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The drawable is read before recycle(), since the TypedArray must not be used after it is
        // recycled.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        // Runs the orientation check and theme lookup first, then replaces the theme divider with
        // the given resource.
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        if (divider != null) {
            // The thickness follows the drawable's intrinsic height; if the resource yields no
            // drawable, the default of 1 pixel stays.
            dividerHeight = divider.getIntrinsicHeight();
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is at the right of the item in a horizontal list, else at the bottom.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A horizontal list needs vertical lines between its columns, so each orientation maps to
        // the draw method named for the opposite direction.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws one strip per visible child, spanning the parent's width inside its padding and
     * starting just past the child's bottom margin. For example, child bottom 200, bottomMargin 8
     * and dividerHeight 2 give a strip from y 208 to 210.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // The drawable and the paint are each drawn only when set, so either one can supply
            // the divider alone.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Mirrors drawHorizontal for horizontal lists: strips span the parent's height inside its
     * padding and start just after each child's right margin.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {

        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
