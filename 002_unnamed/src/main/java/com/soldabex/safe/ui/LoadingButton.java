/*
 * Circular button that shows a report face, a progress ring and a growing completion icon, then
 * flips back to the report face. Each onDraw picks one branch from its boolean fields. The report
 * face is drawn while showReport is set. While loading, the arc eases toward targetProgress and
 * starts the complete phase at 360. During showingComplete the icon grows each frame and then
 * calls the callback. With showComplete, a delayed flip is queued; the flip sets animationDone, so
 * the next frame draws the report face and calls reset().
 */
package com.soldabex.safe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.soldabex.safe.R;

public class LoadingButton extends View {
    /**
     * 底部进带度背景圆
     */
    private Paint trackPaint;
    /**
     * 进度条颜色
     */
    private Paint progressPaint;
    /**
     * 中间实心圆
     */
    private Paint fillPaint;
    /**
     * 中文字
     */
    private Paint textPaint;
    private int width;
    private int height;

    /**
     * 圆形bitmap size
     */
    private int iconSize;

    private Drawable reportDrawable;
    private Drawable completeDrawable;

    private Drawable arrowDrawable;

    /**
     * 绘制trackpaint 标识
     */
    private boolean redrawTrack = false;


    private boolean showReport = true;

    private boolean showingComplete = false;

    private boolean showComplete = false;

    private boolean animationDone = false;
    /**
     * 圆宽高
     */
    int radius;

    /**
     * 进度扫过圆角起始角度
     */
    int startAngle = -90;
    /**
     * 当前进度扫过的角度
     */
    float sweep = 10;

    /**
     * 扫过目标角度
     */
    float targetProgress = sweep;

    /**
     * Sweep value treated as a full ring; the drawn arc angle is sweep scaled against it.
     */
    float fullSweep = 360;
    /**
     * 中心点
     */
    private int centerX, centerY;

    private Handler handler = new Handler();

    RectF arcBounds;

    OnCompleteListener callback;

    boolean loading = false;

    boolean idle = true;

    boolean useCompleteIcon = true;

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    public LoadingButton(Context context) {
        this(context, null, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 圆切线颜色绘制动画
     */
    int arcOffset = 0;

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#c5c5c5"));
        trackPaint.setStyle(Paint.Style.STROKE);
        // The 10px track and progress strokes match the 10px inset of radius in onLayout, which
        // keeps the ring inside the view.
        trackPaint.setStrokeWidth(10);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#f0c71d"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(10);
        progressPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#f4c30b"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(32);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        reportDrawable = getResources().getDrawable(R.drawable.ic_report_safe);
        completeDrawable = getResources().getDrawable(R.drawable.complete);
        arrowDrawable = getResources().getDrawable(R.drawable.loading_arraw);
    }

    public void setLoadingBtnClick(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        centerY = height / 2;
        // For a 200x200 view: centre 100, iconSize 100, a 50x50 report icon, radius 90 and arc
        // bounds from 10 to 190 on both axes.
        iconSize = (int) (width * 0.5);//占父view的 0.5

        reportDrawable.setBounds(0, 0, iconSize / 2, iconSize / 2);
        completeDrawable.setBounds(0, 0, iconSize, iconSize);
        arrowDrawable.setBounds(0, 0, iconSize, iconSize);

        radius = centerX - 10;
        // Ring bounds are centred on (centerX, centerY), matching the circles.
        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean needRefresh = true;
        if (!animationDone) {
            if (showReport) {
                //内部 填充
                canvas.drawCircle(centerX, centerY, radius, fillPaint);
                // The report icon is half of iconSize wide, so shifting left by iconSize/4 centres
                // it horizontally; the text position that follows is relative to this shifted
                // origin.
                canvas.translate(centerX - iconSize / 4, centerY - iconSize / 2);
                reportDrawable.draw(canvas);
                canvas.drawText("报平安", width / 8, height / 2, textPaint);//文案居中
                needRefresh = false;
            } else if (showingComplete) {
                // Grows by 10 per frame from the 0 set in showCompleteIcon, capped at the width;
                // the circle behind the icon never exceeds the ring radius.
                iconSize = Math.min(iconSize + 10, width);
                completeDrawable.setBounds(0, 0, iconSize, iconSize);
                arrowDrawable.setBounds(0, 0, iconSize, iconSize);

                canvas.drawCircle(centerX, centerY, Math.min(iconSize, radius), fillPaint);
                canvas.translate(centerX - iconSize / 2, centerY - iconSize / 2);
                if (useCompleteIcon)
                    completeDrawable.draw(canvas);
                else
                    arrowDrawable.draw(canvas);

                // At a 200px width this ends after 10 frames at iconSize 100, the size onLayout
                // gave. The flags then move to showComplete and the callback fires.
                if (iconSize >= width * 0.5) {
                    showingComplete = false;
                    showComplete = true;
                    notifyComplete();
                }
                invalidate();
                needRefresh = false;
            } else if (loading) {
                idle = false;
                // The sweep moves toward the target by at most 4 degrees per frame, and Math.min
                // lands it on the target. From 10 with target 360 it steps 14, 18 … 358, then 360,
                // which equals fullSweep and starts the complete phase.
                if (sweep != targetProgress) {
                    sweep = Math.min(sweep + 4, targetProgress);
                    if(sweep==fullSweep){
                        showCompleteIcon();
                    }
                }
                canvas.drawCircle(centerX, centerY, radius, trackPaint);
                // The arc begins at the top (-90 degrees) plus the rotating offset, and spans
                // sweep degrees, since sweep/360*360 equals sweep.
                canvas.drawArc(arcBounds, startAngle + getArcStartOffset(), (sweep / fullSweep) * 360, false, progressPaint);
            } else {
                if (redrawTrack) {
                    canvas.drawCircle(centerX, centerY, radius, trackPaint);
                    redrawTrack = false;
                } else if (showComplete) {
                    canvas.drawCircle(centerX, centerY, Math.min(iconSize, radius), fillPaint);
                    canvas.translate(centerX - iconSize / 2, centerY - iconSize / 2);
                    if (useCompleteIcon)
                        completeDrawable.draw(canvas);
                    else
                        arrowDrawable.draw(canvas);

                    // Removing the callback first means repeated redraws in this state queue at
                    // most one pending flip.
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 400);
                }
                needRefresh = false;
            }

        } else {
            // Reached after the first half of the flip. reset() clears animationDone and sets
            // showReport, so later frames go back to the report-face branch.
            canvas.drawCircle(centerX, centerY, Math.min(iconSize, radius), fillPaint);
            canvas.translate(centerX - iconSize / 4, centerY - iconSize / 2);
            reportDrawable.draw(canvas);
            canvas.drawText("报平安", width / 8, height / 2, textPaint);//文案居中
            reset();
            idle = true;
            needRefresh = false;
        }
        if (needRefresh) {
            invalidate();
        }
    }

    private void reset() {
        animationDone = false;
        showComplete = false;
        showReport = true;
        targetProgress = 0;
        sweep = 10;
        arcOffset = 0;
    }


    /**
     * 翻转view
     */
    public void flipView(final View view, final long duration) {
        // The first animator turns the view edge-on. Only when it ends does the second bring it
        // back from -90 with an overshoot, so the face changes while the view is edge-on.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0, 90);//值为Y轴的旋转角度值
        final ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(view, "rotationY", -90, 0);

        reverseAnimator.setInterpolator(new OvershootInterpolator(2));//越形动画插值器
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(VISIBLE);
                reverseAnimator.setDuration(duration).start();
                animationDone = true;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(duration).start();
    }

    /**
     * Posted 400ms after the final icon is shown; it flips this view with 500ms for each half.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            flipView(LoadingButton.this, 500);
        }
    };


    private void showCompleteIcon() {
        // Starting from 0 makes the icon grow from nothing; clearing loading stops the loading
        // branch from running again.
        iconSize=0;
        loading = false;
        showingComplete = true;
        invalidate();
    }

    /**
     * 动步处理完成
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    private void notifyComplete() {
        if (callback != null)
            callback.onComplete();
    }

    public void setCallback(OnCompleteListener callback) {
        this.callback = callback;
    }

    /**
     * Advances 4 degrees per call and wraps: 356 becomes 360, and the next call resets it to 0.
     */
    private int getArcStartOffset() {
        if (arcOffset >= 360)
            arcOffset = 0;
        else
            arcOffset += 4;
        return arcOffset;
    }


    /**
     * The complete phase starts only when the sweep lands exactly on 360, as it does when the
     * target is 360.
     */
    public void setTargetProgress(float targetProgress) {
        this.targetProgress = targetProgress;
        invalidate();
    }

    /**
     * Chooses the icon for the complete phases: the complete drawable when true, the arrow
     * otherwise.
     */
    public void setLoadingState(boolean useCompleteIcon) {
        this.useCompleteIcon = useCompleteIcon;
    }
}
