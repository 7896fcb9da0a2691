/*
 * Builds and updates the background of a MaterialButton from its styled attributes: insets, corner
 * radius, stroke, background tint and ripple color. On API 21 and later the background is a
 * RippleDrawableWrapper around an inset layer of a tinted fill shape and a stroke shape, plus a
 * separate mask shape. Before 21 it is an inset layer of a tinted white fill and a tinted white
 * ripple layer, and drawStroke draws the stroke. loadFromAttributes has to run first, since the
 * setters only change drawables that already exist. Each setter acts only when the new value
 * differs by reference.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.support.design.button.MaterialButton;

@RestrictTo
public class MaterialButtonHelper {
    /**
     * Chooses between the ripple-based drawables for API 21 and later and the layered ones for
     * earlier versions.
     */
    private static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;

    private final MaterialButton button;

    /**
     * drawStroke reuses this paint and these rectangles, so a draw call allocates nothing; the
     * paint's color and width follow strokeColor and strokeWidth.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect strokeRect = new Rect();
    private final RectF strokeRectF = new RectF();

    /**
     * Insets, in pixels, are added to the button's padding and also inset the background, the mask
     * and the drawn stroke.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    private int cornerRadius;
    private int strokeWidth;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTint;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;

    /**
     * Only applyBackgroundTint sets this flag, and nothing in this class clears it.
     */
    private boolean backgroundSet = false;

    /**
     * Pre-21 drawables: the fill shape, the ripple shape and their tinted wrappers, which
     * createBackgroundDrawable stacks.
     */
    private GradientDrawable backgroundShape;
    private Drawable backgroundLayer;

    private GradientDrawable rippleShape;
    private Drawable rippleLayer;

    /**
     * API 21+ drawables from createRippleDrawable: the tinted fill, the stroke outline and the
     * ripple mask; each rebuild replaces all three.
     */
    private GradientDrawable rippleBackgroundShape;
    private GradientDrawable strokeShape;
    private GradientDrawable rippleMaskShape;

    public MaterialButtonHelper(MaterialButton button) {
        this.button = button;
    }

    public void loadFromAttributes(TypedArray attributes) {
        // Missing dimensions default to 0, so a button without these attributes gets no inset,
        // square corners and no stroke.
        insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        // An unset tint mode is read as -1 and handed to TintModeParser together with SRC_IN as
        // the fallback.
        backgroundTintMode =
                TintModeParser.parse(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        backgroundTint = TintColorParser.parse(button.getContext(), attributes, R.styleable.MaterialButton_backgroundTint);
        strokeColor = TintColorParser.parse(button.getContext(), attributes, R.styleable.MaterialButton_strokeColor);
        rippleColor = TintColorParser.parse(button.getContext(), attributes, R.styleable.MaterialButton_rippleColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The paint takes the stroke color for the button's current drawable state, or 0 when no
        // stroke color is set.
        strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

        // Padding is read before the background is replaced, because setting a background can
        // reset the view's padding from the drawable. The saved values plus the insets are then
        // written back; for example, padding start 16 with insetLeft 4 becomes 20.
        int paddingStart = PaddingCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = PaddingCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        button.setInternalBackground(isLollipopOrLater ? createRippleDrawable() : createBackgroundDrawable());
        PaddingCompat.setPaddingRelative(
                button,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);
    }

    /**
     * Applies the stored background tint list and tint mode to the button.
     */
    public void applyBackgroundTint() {
        backgroundSet = true;
        button.setSupportBackgroundTintList(backgroundTint);
        button.setSupportBackgroundTintMode(backgroundTintMode);
    }

    public boolean isBackgroundSet() {
        return backgroundSet;
    }

    /**
     * Draws nothing without a canvas, a stroke color or a positive width. A stroke is centred on
     * its path, so the rectangle is pulled in by half the width plus the insets, and the radius
     * shrinks by half the width. With bounds starting at 0, width 4, insetLeft 6 and cornerRadius
     * 10, the left edge is 8 and the radius is 8.
     */
    public void drawStroke(Canvas canvas) {
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            strokeRect.set(button.getBackground().getBounds());
            strokeRectF.set(
                    strokeRect.left + strokeWidth / 2f + insetLeft,
                    strokeRect.top + strokeWidth / 2f + insetTop,
                    strokeRect.right - strokeWidth / 2f - insetRight,
                    strokeRect.bottom - strokeWidth / 2f - insetBottom);
            float strokeCornerRadius = cornerRadius - strokeWidth / 2f;
            canvas.drawRoundRect(strokeRectF, strokeCornerRadius, strokeCornerRadius, strokePaint);
        }
    }

    private InsetDrawable wrapInset(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Both shapes are filled white and then tinted, so the tint lists alone decide their colors;
     * the ripple layer sits above the fill and shares its corner radius.
     */
    private Drawable createBackgroundDrawable() {
        backgroundShape = new GradientDrawable();
        backgroundShape.setCornerRadius(cornerRadius + 0.00001f);
        backgroundShape.setColor(Color.WHITE);
        backgroundLayer = DrawableUtils.wrap(backgroundShape);
        DrawableUtils.setTint(backgroundLayer, backgroundTint);
        // A null tint mode is skipped rather than passed to setTintMode.
        if (backgroundTintMode != null) {
            DrawableUtils.setTintMode(backgroundLayer, backgroundTintMode);
        }
        rippleShape = new GradientDrawable();
        rippleShape.setCornerRadius(cornerRadius + 0.00001f);
        rippleShape.setColor(Color.WHITE);
        rippleLayer = DrawableUtils.wrap(rippleShape);
        DrawableUtils.setTint(rippleLayer, rippleColor);
        return wrapInset(new LayerDrawable(new Drawable[]{backgroundLayer, rippleLayer}));
    }

    /**
     * Compared by reference, so an equal but distinct list is still applied. On API 21+, applyTint
     * recolors the current fill; before 21 the tint goes to backgroundLayer only if
     * createBackgroundDrawable has already made it.
     */
    public void setBackgroundTintList(ColorStateList tint) {
        if (backgroundTint != tint) {
            backgroundTint = tint;
            if (isLollipopOrLater) {
                applyTint();
            } else if (backgroundLayer != null) {
                DrawableUtils.setTint(backgroundLayer, backgroundTint);
            }
        }
    }

    public ColorStateList getBackgroundTintList() {
        return backgroundTint;
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundTintMode != tintMode) {
            backgroundTintMode = tintMode;
            if (isLollipopOrLater) {
                applyTint();
            } else if (backgroundLayer != null && backgroundTintMode != null) {
                DrawableUtils.setTintMode(backgroundLayer, backgroundTintMode);
            }
        }
    }

    public PorterDuff.Mode getBackgroundTintMode() {
        return backgroundTintMode;
    }

    /**
     * Does nothing until createRippleDrawable has made the fill shape, and applies the mode only
     * when it is not null.
     */
    private void applyTint() {
        if (rippleBackgroundShape != null) {
            DrawableUtils.setTint(rippleBackgroundShape, backgroundTint);
            if (backgroundTintMode != null) {
                DrawableUtils.setTintMode(rippleBackgroundShape, backgroundTintMode);
            }
        }
    }

    /**
     * Builds fresh shapes on every call and stores them in the fields, so later setters act on the
     * newest background. The stroke shape has a transparent fill, so only its outline shows over
     * the tinted fill. The mask, sized by updateMaskBounds, limits the ripple to the rounded area.
     */
    @TargetApi(21)
    private Drawable createRippleDrawable() {
        rippleBackgroundShape = new GradientDrawable();
        rippleBackgroundShape.setCornerRadius(cornerRadius + 0.00001f);
        rippleBackgroundShape.setColor(Color.WHITE);
        applyTint();
        strokeShape = new GradientDrawable();
        strokeShape.setCornerRadius(cornerRadius + 0.00001f);
        strokeShape.setColor(Color.TRANSPARENT);
        strokeShape.setStroke(strokeWidth, strokeColor);
        InsetDrawable rippleDrawable =
                wrapInset(new LayerDrawable(new Drawable[]{rippleBackgroundShape, strokeShape}));
        rippleMaskShape = new GradientDrawable();
        rippleMaskShape.setCornerRadius(cornerRadius + 0.00001f);
        rippleMaskShape.setColor(Color.WHITE);
        return new RippleDrawableWrapper(RippleUtils.sanitize(rippleColor), rippleDrawable, rippleMaskShape);
    }

    /**
     * Height comes first in the parameters. With width 200, height 48 and every inset 4, the mask
     * covers 4,4 to 196,44, which matches the inset background.
     */
    public void updateMaskBounds(int height, int width) {
        if (rippleMaskShape != null) {
            rippleMaskShape.setBounds(insetLeft, insetTop, width - insetRight, height - insetBottom);
        }
    }

    /**
     * Sets a plain color on the fill shape for the current API level, and does nothing before that
     * shape exists.
     */
    public void setFillColor(int color) {
        if (isLollipopOrLater && rippleBackgroundShape != null) {
            rippleBackgroundShape.setColor(color);
        } else if (!isLollipopOrLater && backgroundShape != null) {
            backgroundShape.setColor(color);
        }
    }

    public void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            // On API 21+ the color is set directly on the background when it is a RippleDrawable;
            // before 21 it tints the ripple layer.
            if (isLollipopOrLater && (button.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) button.getBackground()).setColor(rippleColor);
            } else if (!isLollipopOrLater && rippleLayer != null) {
                DrawableUtils.setTint(rippleLayer, rippleColor);
            }
        }
    }

    public ColorStateList getRippleColor() {
        return rippleColor;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            // A null color makes the paint transparent; updateInternalBackground then rebuilds or
            // redraws the stroke.
            strokePaint.setColor(
                    strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : Color.TRANSPARENT);
            updateInternalBackground();
        }
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
            updateInternalBackground();
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * On API 21+ the whole ripple background is rebuilt from the current values, but only once one
     * exists (strokeShape set). Before 21, invalidating is enough because drawStroke reads the
     * paint on the next draw.
     */
    private void updateInternalBackground() {
        if (isLollipopOrLater && strokeShape != null) {
            button.setInternalBackground(createRippleDrawable());
        } else if (!isLollipopOrLater) {
            button.invalidate();
        }
    }

    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            // On API 21+ all three shapes must already exist, and before 21 both layer shapes
            // must; otherwise only the field changes.
            if (isLollipopOrLater && rippleBackgroundShape != null && strokeShape != null && rippleMaskShape != null) {
                if (Build.VERSION.SDK_INT == 21) {
                    // On API 21 also update the shapes held by the current background
                    getRippleBackgroundShape().setCornerRadius(cornerRadius + 0.00001f);
                    getStrokeMaskShape().setCornerRadius(cornerRadius + 0.00001f);
                }
                rippleBackgroundShape.setCornerRadius(cornerRadius + 0.00001f);
                strokeShape.setCornerRadius(cornerRadius + 0.00001f);
                rippleMaskShape.setCornerRadius(cornerRadius + 0.00001f);
            } else if (!isLollipopOrLater && backgroundShape != null && rippleShape != null) {
                backgroundShape.setCornerRadius(cornerRadius + 0.00001f);
                rippleShape.setCornerRadius(cornerRadius + 0.00001f);
                button.invalidate();
            }
        }
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Follows the structure createRippleDrawable builds: layer 0 of the RippleDrawable is the
     * InsetDrawable, whose LayerDrawable holds the fill at index 0 and the stroke at index 1.
     * Returns index 1, or null below API 21 or when there is no background.
     */
    private GradientDrawable getStrokeMaskShape() {
        if (isLollipopOrLater && button.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
            LayerDrawable mainRipplable = (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            return (GradientDrawable) mainRipplable.getDrawable(1);
        }
        return null;
    }

    /**
     * Same walk as getStrokeMaskShape, returning the fill shape at index 0.
     */
    private GradientDrawable getRippleBackgroundShape() {
        if (isLollipopOrLater && button.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
            LayerDrawable mainRipplable = (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            return (GradientDrawable) mainRipplable.getDrawable(0);
        }
        return null;
    }
}
