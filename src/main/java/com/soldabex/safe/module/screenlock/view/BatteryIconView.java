// The lock screen's battery icon: an outline filled to the power fraction, green while charging.
package com.soldabex.safe.module.screenlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

public class BatteryIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float power;
    private boolean charging;

    public BatteryIconView(Context context) {
        this(context, null);
    }

    public BatteryIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes a BatteryManager status; charging and full count as charging. */
    public void setCharging(int status) {
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        invalidate();
    }

    /** The fill fraction, 0 to 1. */
    public void setPower(float power) {
        this.power = Math.max(0f, Math.min(1f, power));
        invalidate();
    }

    public float getPower() {
        return power;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), stroke = Math.max(1f, h / 10f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, w * 0.9f - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w * 0.9f, h * 0.3f, w, h * 0.7f, paint);
        paint.setColor(charging ? Color.GREEN : (power < 0.2f ? Color.RED : Color.WHITE));
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (w * 0.9f - stroke * 3) * power, h - stroke * 1.5f, paint);
    }
}
