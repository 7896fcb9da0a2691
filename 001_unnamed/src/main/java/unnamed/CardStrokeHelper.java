/*
 * Draws a stroke around a MaterialCardView by setting a newly built GradientDrawable, shaped with
 * the card's corner radius, as its foreground. It also widens the card's content padding on every
 * side by the stroke width. loadAttributes reads the colour and width from styled attributes. Each
 * setter changes one value and rebuilds the drawable. Only width changes touch the padding, and
 * appliedStrokeWidth remembers how much width the padding already holds.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RestrictTo;
import android.support.design.card.MaterialCardView;

import com.soldabex.safe.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CardStrokeHelper {

    private final MaterialCardView cardView;
    private int strokeWidth;
    private int strokeColor;
    private boolean hasStrokeColor;
    /**
     * Stroke width currently included in the content padding; it starts at 0, so the first
     * updatePadding adds the whole width.
     */
    private int appliedStrokeWidth;

    public CardStrokeHelper(MaterialCardView cardView){
        this.cardView = cardView;
    }

    public void loadAttributes(TypedArray attributes) {
        // -1 is only the default value; hasStrokeColor records whether a colour was given.
        hasStrokeColor = attributes.hasValue(R.styleable.MaterialCardView_strokeColor);
        strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
        // A missing width attribute gives 0, so padding is left unchanged and any stroke is zero
        // wide.
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);
        //宽度、颜色变化时，都需要更新Foreground
        updateForeground();
        updatePadding();
    }

    public void setStrokeColor(int strokeColor) {
        // A colour set here enables the stroke even if the styled attributes had none; padding is
        // not touched because it depends only on width.
        this.strokeColor = strokeColor;
        this.hasStrokeColor = true;
        updateForeground();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateForeground();
        updatePadding();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 更新Foreground
     */
    public void updateForeground() {
        // Each call builds a new drawable and reads the card radius at that moment, so a later
        // radius change shows only after another call.
        cardView.setForeground(createStrokeDrawable());
    }

    private Drawable createStrokeDrawable() {
        GradientDrawable foregroundContentDrawable = new GradientDrawable();
        foregroundContentDrawable.setCornerRadius(cardView.getRadius());
        // Without a colour, the foreground is a bare rounded shape with no stroke, but the width
        // still counts in the padding.
        if (hasStrokeColor){
            //只有设置了颜色值时设置
            foregroundContentDrawable.setStroke(strokeWidth, strokeColor);
        }
        return foregroundContentDrawable;
    }

    /**
     * 重新设置contentPadding
     */
    private void updatePadding() {
        // Replaces the previously applied strokeWidth in the current padding, so repeated calls
        // do not add up. Padding 8 with width 2 gives 10, and setting width 2 again keeps 10.
        int paddingLeft = cardView.getContentPaddingLeft() - appliedStrokeWidth + strokeWidth;
        int paddingTop = cardView.getContentPaddingTop() - appliedStrokeWidth + strokeWidth;
        int paddingRight = cardView.getContentPaddingRight() - appliedStrokeWidth + strokeWidth;
        int paddingBottom = cardView.getContentPaddingBottom() - appliedStrokeWidth + strokeWidth;
        // Recorded before applying, so the next call subtracts exactly what this call added.
        appliedStrokeWidth = strokeWidth;
        cardView.setContentPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
