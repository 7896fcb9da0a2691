/*
 * Renders a rectangle or circle filled with two layered sine waves, plus optional falling drop
 * images and centered size text. createWaveShader paints one wave period into a bitmap sized to
 * the view and wraps it in a repeating BitmapShader. onDraw then moves that shader with a matrix
 * built from the amplitude, wavelength, water-level and shift ratios, so animating a ratio never
 * redraws the bitmap. The shader is dropped on size or color change and rebuilt lazily at the next
 * draw. Text is drawn only after the text paints are set.
 */
package com.soldabex.safe.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ScreenUtils;

/**
 * 垃圾波动View
 */
public class WaveView extends View {

    /**
     * wave shader
     */
    private BitmapShader waveShader;

    /**
     * Rebuilt on every onDraw from the ratio fields and applied as the shader's local matrix.
     */
    private Matrix waveMatrix;
    /**
     * Fill paint for the shape; it carries waveShader, which onDraw detaches whenever showWave is
     * false.
     */
    private Paint wavePaint;

    /**
     * 振幅 ratio
     */
    private float amplitudeRatio = 0.05f;

    /**
     * 波长 ratio
     */
    private float waveLengthRatio = 1.0f;

    /**
     * 水面高度 ratio
     */
    private float waterLevelRatio = 0.5f;

    /**
     * 波移 ratio
     */
    private float waveShiftRatio = 0.0f;

    private int dropCounter = 0;

    /**
     * Baked into the shader bitmap, so changing it needs a rebuild, which setWaveColor triggers.
     */
    private int frontWaveColor;
    private int backWaveColor;
    /**
     * The front default has a lower alpha byte than the back default, so the back layer appears
     * denser.
     */
    public static final int defaultFrontWaveColor = Color.parseColor("#1AFFFFFF");
    public static final int defaultBackWaveColor = Color.parseColor("#33FFFFFF");
    public static final ShapeType defaultShapeType = ShapeType.SQUARE;
    /**
     * Stays null until setBorder is called; onDraw treats null as a border width of 0.
     */
    private Paint borderPaint;

    private ShapeType shapeType;

    /**
     * Each entry supplies position, alpha and a visible flag; onDraw draws every entry and removes
     * those whose flag is set.
     */
    private List<DropEntity> dropEntities;

    private Matrix dropMatrix;
    private Paint dropPaint;
    private Bitmap dropBitmap;
    private TextPaint mainTextPaint;
    private TextPaint accentTextPaint;

    private String rubbishUnit = "";
    private String rubbishNumber = "0";

    /**
     * cleanMode is set only by setCleanSize and nothing here clears it; while true the rubbish
     * number text is suppressed.
     */
    private String cleanSize = null;
    private boolean cleanMode = false;
    /**
     * 是否展示建议清理
     */
    private boolean showSuggestion;

    /**
     * 是否展示波纹
     */
    private boolean showWave;

    /**
     * 是否展示水滴
     */
    private boolean showDrop;
    /**
     * These four are filled by createWaveShader; waterLevel is also the pivot of the vertical
     * scale in onDraw.
     */
    private double angularFrequency;
    private float amplitude;
    private float waterLevel;
    private float viewWidth;

    /**
     * When true, onDraw draws a centered notice whether or not the wave is shown, provided
     * accentTextPaint exists.
     */
    private boolean showCleanedText;

    /**
     * Every constructor ends in init so colors, shape and the wave paint exist before the first
     * draw.
     */
    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.frontWaveColor = defaultFrontWaveColor;
        this.backWaveColor = defaultBackWaveColor;
        this.shapeType = defaultShapeType;
        this.waveMatrix = new Matrix();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Invalidates only on a real change, so an animator repeating a value does not force extra
     * frames.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * Does not invalidate; the new horizontal scale applies at the next onDraw.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * When false, onDraw skips the shape, drops and rubbish text, and clears the paint's shader.
     */
    public void setShowWave(boolean shouldShowWave) {
        this.showWave = shouldShowWave;
    }

    /**
     * 设置border
     *
     * @param width 边框宽度
     * @param color 边框颜色
     */
    public void setBorder(int width, int color) {
        // Created lazily with STROKE style so the border outlines the shape instead of filling it.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置 wave 颜色
     * 建议申请前景0.1，后景0.2的透明度来写
     *
     * @param frontColor 前景色
     * @param backColor  后景色
     */
    public void setWaveColor(int frontColor, int backColor) {
        frontWaveColor = frontColor;
        backWaveColor = backColor;
        // Discarding the shader forces the new colors into a new bitmap: built now if laid out,
        // otherwise on the first draw.
        waveShader = null;
        if (getWidth() > 0 && getHeight() > 0) {
            createWaveShader();
        }
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }


    /**
     * 设置水滴相关option
     *
     * @param showDrop 是否展示水滴
     * @param clean    true 使用向上的水滴图，否则使用向下的水滴图
     */
    public void setShowDrop(boolean showDrop, Boolean clean) {
        // Reloads the drop bitmap on every call; clean is unboxed, so it must be non-null when
        // showDrop is true.
        this.showDrop = showDrop;
        if (this.showDrop) {
            if (dropMatrix == null) {
                dropMatrix = new Matrix();
            }
            if (dropPaint == null) {
                dropPaint = new Paint();
            }
            if (clean) {
                dropBitmap = BitmapFactory.decodeResource(getResources(), AppContextHolder.getInstance().getSkin().getResourceId(SkinProxy.R2.drawable, "op_drop_up"));
            } else {
                dropBitmap = BitmapFactory.decodeResource(getResources(), AppContextHolder.getInstance().getSkin().getResourceId(SkinProxy.R2.drawable, "op_drop_down"));
            }
            if (dropEntities == null) {
                dropEntities = new ArrayList<>();
            }
        }

    }

    /**
     * 获取最大波纹高度
     *
     * @return 最大波纹高度
     */
    public int getMaxWaveHeight() {
        // Space above the shifted water line less 5% for amplitude and a 20 px margin; height 400
        // at ratio 0.5 gives 400 × 0.45 − 20 = 160.
        return (int) (getHeight() * (1.0f - waterLevelRatio - 0.05f)) - 20;
    }

    /**
     * 设置主字段画笔
     *
     * @param textSize 字号
     * @param color    颜色，为 null 时使用白色
     */
    public void setMainTextPaint(int textSize, Integer color) {
        if (mainTextPaint == null) {
            mainTextPaint = new TextPaint();
        }
        // The size is converted from sp to pixels; a null color falls back to white.
        mainTextPaint.setTextSize(ScreenUtils.spToPx(textSize));
        color = color == null ? Color.WHITE : color;
        mainTextPaint.setColor(color);
    }

    /**
     * 设置副字段画笔
     *
     * @param textSize 字号
     * @param color    颜色，为 null 时使用白色
     */
    public void setAccentTextPaint(int textSize, Integer color) {
        if (accentTextPaint == null) {
            accentTextPaint = new TextPaint();
        }
        accentTextPaint.setTextSize(ScreenUtils.spToPx(textSize));
        color = color == null ? Color.WHITE : color;
        accentTextPaint.setColor(color);
    }

    /**
     * 设置垃圾信息文字
     *
     * @param size 垃圾大小
     * @param unit 单位
     */
    public void setRubbishSize(String size, String unit) {
        // Does not invalidate; the text shows at the next draw.
        rubbishNumber = size;
        rubbishUnit = unit;
    }

    public void setCleanSize(String size) {
        // Switches the view into clean mode, which replaces the rubbish text with this size text.
        cleanMode = true;
        cleanSize = size;
        invalidate();
    }

    /**
     * 是否展示建议清理
     *
     * @param showSuggestion 是否展示
     */
    public void setShowSuggestion(boolean showSuggestion) {
        this.showSuggestion = showSuggestion;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap matches the old size, so it is discarded and rebuilt lazily in onDraw.
        waveShader = null;
    }

    /**
     * create Wave bitmap of 2 wave
     */
    private void createWaveShader() {
        angularFrequency = 2 * Math.PI / getWidth();
        amplitude = getHeight() * 0.05f;
        waterLevel = getHeight() * 0.5f;
        viewWidth = getWidth();

        Bitmap waveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas waveCanvas = new Canvas(waveBitmap);
        final Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);


        // One extra column and row so the column at x = width is drawn and lines reach past the
        // bottom edge.
        int endX = getWidth() + 1;
        int endY = getHeight() + 1;

        // just draw sine wave in the first period of bitmap
        float[] waveY = new float[endX];

        wavePaint.setColor(frontWaveColor);
        // Each column is a vertical line from the curve to the bottom, filling everything below
        // the front wave.
        for (int beginX = 0; beginX < endX; beginX++) {
            double wx = beginX * angularFrequency;
            float beginY = (float) (waterLevel + amplitude * Math.sin(wx));
            waveCanvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
            waveY[beginX] = beginY;
        }

        wavePaint.setColor(backWaveColor);
        // The back wave reuses the front curve offset by a quarter width, wrapping with modulo;
        // width 360 gives shift 90, and column 300 reads waveY[390 % 361] = waveY[29].
        final int wave2Shift = (int) (viewWidth / 4);
        for (int beginX = 0; beginX < endX; beginX++) {
            waveCanvas.drawLine(beginX, waveY[(beginX + wave2Shift) % endX], beginX,
                    endY, wavePaint);
        }

        // REPEAT tiles the period horizontally so any shift stays continuous; CLAMP extends the
        // edge rows vertically.
        waveShader = new BitmapShader(waveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // Assigns to the field paint, not the local bitmap paint declared above.
        this.wavePaint.setShader(waveShader);
    }

    /**
     * 绘制波纹、水滴及文字
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (showWave) {
            if (waveShader == null) {
                // On OutOfMemoryError the shader stays null, the wave is skipped this frame and
                // creation is retried on the next draw.
                try {
                    createWaveShader();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            if (waveShader != null) {
                // Reattaches the shader that the showWave-false branch may have removed.
                if (wavePaint.getShader() == null) {
                    wavePaint.setShader(waveShader);
                }

                // Default ratios 1.0 and 0.05 give an identity scale; amplitudeRatio 0.1 doubles
                // wave height, pivoting on the water line so it stays fixed.
                waveMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, waterLevel);
                // Shift moves by a fraction of the width; height 400 at waterLevelRatio 0.7 gives
                // (0.5 − 0.7) × 400 = −80, raising the water 80 px.
                waveMatrix.postTranslate(waveShiftRatio * getWidth(),
                        (0.5f - waterLevelRatio) * getHeight());
                waveShader.setLocalMatrix(waveMatrix);

                final float w = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
                switch (shapeType) {
                    case CIRCLE:
                        if (w > 0) {
                            // The border is inset by half its stroke plus 1 px, while the wave
                            // circle shrinks by the full width to sit inside it.
                            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - w) / 2f - 1f, borderPaint);
                        }
                        final float radius = getWidth() / 2f - w;
                        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
                        break;
                    case SQUARE:
                        if (w > 0) {
                            // The stroke is centered on the rectangle edge, so a half-width inset
                            // keeps it inside the view.
                            canvas.drawRect(w / 2f, w / 2f, getWidth() - w / 2f - 0.5f, getHeight() - w / 2f - 0.5f, borderPaint);
                        }
                        canvas.drawRect(w, w, getWidth() - w, getHeight() - w, wavePaint);
                        break;
                    default:
                        break;
                }

                // Drops are drawn at 75% of the bitmap's size.
                final float dropWidth = 0.75f;
                if (showDrop) {
                    if (dropEntities != null && !dropEntities.isEmpty()) {
                        Iterator<DropEntity> entityIterator = dropEntities.iterator();
                        while (entityIterator.hasNext()) {
                            DropEntity entity = entityIterator.next();
                            dropPaint.setAlpha(entity.alpha);
                            dropMatrix.setTranslate(entity.x, entity.y);
                            dropMatrix.preScale(dropWidth, dropWidth);
                            canvas.drawBitmap(dropBitmap, dropMatrix, dropPaint);
                            // An entry is drawn once more on the frame its visible flag is set,
                            // then removed.
                            if (entity.visible) {
                                entityIterator.remove();
                            }
                        }
                    }
                }

                if (!cleanMode) {
                    if (mainTextPaint != null && accentTextPaint != null) {
                        float mainSizeWidth = mainTextPaint.measureText(rubbishNumber);
                        // Width minus number, 10 px gap and trailing text, halved, centers the
                        // group: 400 − 100 − 10 − 40 = 250 puts x at 125 and the group spans 125
                        // to 275.
                        float totalWidth = getWidth() - mainSizeWidth - 10;
                        if (showSuggestion) {
                            totalWidth -= accentTextPaint.measureText("建议清理");
                        } else {
                            totalWidth -= accentTextPaint.measureText(rubbishUnit);
                        }
                        Paint.FontMetrics fm = mainTextPaint.getFontMetrics();
                        // Pushes the baseline down a third of the text height so the number sits
                        // near the vertical center.
                        float mainTextY = getHeight() / 2 + ((fm.descent - fm.ascent) / 3);
                        float mainTextX = totalWidth / 2;
                        canvas.drawText(rubbishNumber, mainTextX, mainTextY, mainTextPaint);
                        float accentTextX = mainTextX + mainSizeWidth + 10;
                        // FontMetrics.top is negative, so the unit line sits above the suggestion
                        // text drawn on the main baseline.
                        float accentTextY = mainTextY + accentTextPaint.getFontMetrics().top;
                        // Reset to LEFT because the cleaned and clean-mode text leave this shared
                        // paint CENTER aligned.
                        accentTextPaint.setTextAlign(Paint.Align.LEFT);
                        if (showSuggestion) {
                            canvas.drawText(rubbishUnit, accentTextX, accentTextY, accentTextPaint);
                            canvas.drawText("建议清理", accentTextX, mainTextY, accentTextPaint);
                        } else {
                            canvas.drawText(rubbishUnit, accentTextX, mainTextY, accentTextPaint);
                        }
                    }
                }

            }
        } else {
            wavePaint.setShader(null);
        }

        // 绘制刚清理过的提示文字
        if (showCleanedText && accentTextPaint != null) {
            float mainTextX = getWidth() / 2;
            Paint.FontMetrics fm = accentTextPaint.getFontMetrics();
            float mainTextY = getHeight() / 2 + ((fm.descent - fm.ascent) / 2);
            accentTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("刚刚清理过，您的手机很干净!", mainTextX, mainTextY, accentTextPaint);
        }

        // 清理模式绘制文字
        if (cleanMode) {
            if (cleanSize != null && accentTextPaint != null) {
                float mainTextX = getWidth() / 2;
                Paint.FontMetrics fm = accentTextPaint.getFontMetrics();
                float mainTextY = getHeight() / 2 + ((fm.descent - fm.ascent) / 2);
                accentTextPaint.setTextAlign(Paint.Align.CENTER);
                // Overwrites the accent text size in the shared paint until setAccentTextPaint is
                // called again.
                accentTextPaint.setTextSize(ScreenUtils.dpToPx(18.0f));
                canvas.drawText(cleanSize, mainTextX, mainTextY, accentTextPaint);
            }
        }
    }


    public enum ShapeType {
        CIRCLE, SQUARE
    }

}
