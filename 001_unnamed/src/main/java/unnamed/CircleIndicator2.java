/*
 * Shows a horizontal or vertical row of small views, one per page, where the view at the selected
 * position gets its own drawable and plays an animator. The constructors parse XML attributes into
 * an IndicatorConfig, and applyConfig turns it into pixel sizes, two drawables and four animators.
 * initIndicators then builds the children, and selectPosition moves the selected drawable and
 * animation from the old child to the new one. The instant animators are copies with zero
 * duration, so children built by initIndicators jump straight to their end state. selectPosition
 * reads currentPosition to find the old child but never writes it, so the caller must update that
 * field.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.soldabex.safe.R;

public class CircleIndicator2 extends LinearLayout{

    protected int selectedDrawable;
    protected int unselectedDrawable;

    protected Animator selectedAnimator;
    protected Animator unselectedAnimator;

    protected Animator instantSelectedAnimator;
    protected Animator instantUnselectedAnimator;

    /**
     * -1 marks these sizes as unset until applyConfig replaces them with a configured or default
     * pixel value.
     */
    protected int margin = -1;
    protected int indicatorWidth = -1;
    protected int indicatorHeight = -1;

    /**
     * Index of the child last shown as selected; -1 means none, and then selectPosition only
     * animates the new child.
     */
    public int currentPosition = -1;

    public CircleIndicator2(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        IndicatorConfig config = parseConfig(context, attrs);
        applyConfig(config);
    }

    /**
     * Without attributes the IndicatorConfig defaults are returned unchanged. The numeric
     * arguments are indices into the BaseCircleIndicator styleable array, and the -1 defaults mean
     * unset, for applyConfig to fill in.
     */
    private IndicatorConfig parseConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();
        if (attrs == null) {
            return config;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);

        config.width = typedArray.getDimensionPixelSize(8, -1);
        config.height = typedArray.getDimensionPixelSize(5, -1);
        config.margin = typedArray.getDimensionPixelSize(6, -1);

        config.orientation = typedArray.getInt(7, -1);
        config.gravity = typedArray.getInt(4, -1);

        config.selectedAnimatorRes = typedArray.getResourceId(0, R.animator.scale_with_alpha);
        config.selectedDrawableRes = typedArray.getResourceId(2, R.drawable.white_radius);
        config.unselectedAnimatorRes = typedArray.getResourceId(1, 0);
        // If no separate unselected drawable is given, spare falls back to the selected drawable,
        // so both states share one drawable and differ only by animation.
        config.spare = typedArray.getResourceId(3, config.selectedDrawableRes);

        typedArray.recycle();
        return config;
    }

    public void applyConfig(IndicatorConfig config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 5dp to pixels and rounds to nearest by adding 0.5 before truncating: at density
        // 3.0 this is 15 + 0.5 = 15.5, giving 15, and at density 1.5 it is 7.5 + 0.5 = 8.
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, metrics) + 0.5f);

        indicatorWidth = config.width < 0 ? defaultSize : config.width;
        indicatorHeight = config.height < 0 ? defaultSize : config.height;
        margin = config.margin < 0 ? defaultSize : config.margin;

        // Each animator is inflated on its own so that setting the instant copies to duration 0
        // leaves the normal animators' durations untouched.
        selectedAnimator = createSelectedAnimator(config);
        instantSelectedAnimator = createSelectedAnimator(config);
        instantSelectedAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(config);
        instantUnselectedAnimator = createUnselectedAnimator(config);
        instantUnselectedAnimator.setDuration(0);

        // A zero drawable id, possible when applyConfig gets a config built in code, falls back to
        // white_radius for the selected state.
        selectedDrawable = config.selectedDrawableRes == 0 ? R.drawable.white_radius : config.selectedDrawableRes;
        unselectedDrawable = config.spare == 0 ? config.selectedDrawableRes : config.spare;

        // Any orientation other than VERTICAL, including the unset -1, becomes HORIZONTAL; a
        // negative gravity becomes CENTER.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
    }

    /**
     * Without a dedicated unselected animator, the selected one is inflated again and run through
     * ReverseInterpolator, so deselecting plays the selection effect backwards.
     */
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator animator;
        if (config.unselectedAnimatorRes == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.unselectedAnimatorRes);
        }
        return animator;
    }

    /**
     * Adds count children in order, so each child index equals its page index. Existing children
     * are not removed, so a second call appends count more.
     */
    protected void initIndicators(int count, int currItem) {
        int orientation = getOrientation();
        for (int i = 0; i < count; i++) {
            if(currItem == i) {
                addIndicator(orientation, selectedDrawable, instantSelectedAnimator);
            } else {
                addIndicator(orientation, unselectedDrawable, instantUnselectedAnimator);
            }
        }
    }

    /**
     * One instant animator is shared by every child of the same state. Ending a running one before
     * it is retargeted leaves the previous child at its end values rather than partway through.
     */
    protected void addIndicator(int orientation, int indicatorBackgroundResId, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(indicatorBackgroundResId);
        // addView with a width and height creates LinearLayout.LayoutParams, which is why the cast
        // below holds. Margins are set only along the row's own axis.
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (orientation == HORIZONTAL) {
            params.leftMargin = margin;
            params.rightMargin = margin;
        } else {
            params.topMargin = margin;
            params.bottomMargin = margin;
        }
        indicator.setLayoutParams(params);

        animator.setTarget(indicator);
        animator.start();
    }

    /**
     * Both animators are ended first so that any running transition snaps to its final state
     * before being retargeted. The old child gets the unselected drawable and animator, and the
     * new child the selected ones. An index with no child is skipped. If pageIndex equals
     * currentPosition, the same child is deselected and then selected again.
     */
    public void selectPosition(int pageIndex) {
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        if (currentPosition >= 0) {
            View currentIndicator = getChildAt(currentPosition);
            if(currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedDrawable);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }
        }

        View selectedIndicator = getChildAt(pageIndex);
        if(selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawable);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }
    }

    public class ReverseInterpolator implements Interpolator {
        protected ReverseInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Maps input 0..1 linearly onto 1..0 (e.g. 0.25 gives 0.75), so the animator runs from
            // its end values back to its start; abs keeps inputs above 1 non-negative, e.g. 1.2
            // gives 0.2.
            return Math.abs(1.0f - input);
        }
    }
}
