// The home screen's report-safe button: LoadingButton's face, plus callbacks for a tap, a long press, the end of the press animation, the end of loading and a tap that reports.
package com.soldabex.safe.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A long press calls onLongPressStart, plays a short press animation (then onAnimationEnd) and
 * fills a ring while loading (then onLoadingFinished). A tap calls onReportClick once loading has
 * finished, onClick otherwise; taps during the press and the loading are ignored.
 */
public class LoadingButtonV2 extends LoadingButton {

    public interface Callback {
        void onClick();

        void onLongPressStart();

        void onLoadingFinished();

        void onAnimationEnd();

        void onReportClick();
    }

    static final long PRESS_DURATION = 300;
    static final long LOADING_DURATION = 1500;

    private Callback reportCallback;

    private boolean busy;

    private boolean reportReady;

    private float ringProgress;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ringBounds = new RectF();

    public LoadingButtonV2(Context context) {
        this(context, null, 0);
    }

    public LoadingButtonV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButtonV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(Color.parseColor("#f0c71d"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10);
        setOnClickListener(v -> onTap());
        setOnLongClickListener(v -> onLongPress());
    }

    public void setCallback(Callback callback) {
        this.reportCallback = callback;
    }

    /**
     * True from the end of loading until the next tap.
     */
    public boolean isReportReady() {
        return reportReady;
    }

    private void onTap() {
        if (busy || reportCallback == null) {
            return;
        }
        if (reportReady) {
            reportReady = false;
            reportCallback.onReportClick();
        } else {
            reportCallback.onClick();
        }
    }

    private boolean onLongPress() {
        if (busy) {
            return true;
        }
        busy = true;
        reportReady = false;
        if (reportCallback != null) {
            reportCallback.onLongPressStart();
        }
        ObjectAnimator press = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0.85f, 1f);
        press.setDuration(PRESS_DURATION);
        press.addUpdateListener(animation -> setScaleY(getScaleX()));
        press.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reportCallback != null) {
                    reportCallback.onAnimationEnd();
                }
                startLoading();
            }
        });
        press.start();
        return true;
    }

    private void startLoading() {
        ValueAnimator loading = ValueAnimator.ofFloat(0f, 1f);
        loading.setDuration(LOADING_DURATION);
        loading.addUpdateListener(animation -> {
            ringProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        loading.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                busy = false;
                reportReady = true;
                ringProgress = 0f;
                invalidate();
                if (reportCallback != null) {
                    reportCallback.onLoadingFinished();
                }
            }
        });
        loading.start();
    }

    /**
     * LoadingButton draws the report face (and moves the canvas); the ring is drawn over it on the
     * untouched canvas while loading.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (busy && ringProgress > 0f) {
            float inset = ringPaint.getStrokeWidth() / 2;
            ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(ringBounds, -90, ringProgress * 360, false, ringPaint);
        }
    }
}
