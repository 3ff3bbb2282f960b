/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;
import java.util.Locale;

public abstract class BarLineChartBase extends View {
    /**
     * Only two sides exist in this stub, unlike MPAndroidChart, whose BorderPosition also has TOP
     * and RIGHT.
     */
    public enum BorderPosition {
        LEFT, BOTTOM
    }

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected final RectF mContent = new RectF();
    protected LineData mData;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected boolean mDrawYValues = true;
    protected int mHighlight = -1;
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private final ScaleGestureDetector mScaleDetector;
    private boolean mStartAtZero;
    private boolean mDrawBorder = true;
    private BorderPosition[] mBorderPositions = {BorderPosition.LEFT, BorderPosition.BOTTOM};
    private int mBorderColor = Color.BLACK;
    private String mDescription = "";
    private String mNoDataText = "暂无数据";
    private boolean mInvertYAxis;
    private boolean mHighlightEnabled = true;
    private boolean mHighlightIndicatorEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mMinScaleX = 1f;
    private float mMinScaleY = 1f;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mDownX;
    private float mLastX;
    private float mYMin;
    private float mYMax;
    private ValueAnimator mAnimatorX;
    private ValueAnimator mAnimatorY;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factorX = mPinchZoom ? detector.getScaleFactor() : ratio(detector.getCurrentSpanX(), detector.getPreviousSpanX());
                float factorY = mPinchZoom ? detector.getScaleFactor() : ratio(detector.getCurrentSpanY(), detector.getPreviousSpanY());
                mScaleX = Math.max(mMinScaleX, mScaleX * factorX);
                mScaleY = Math.max(mMinScaleY, mScaleY * factorY);
                return true;
            }
        });
    }

    private static float ratio(float current, float previous) {
        return previous > 0 ? current / previous : 1f;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = -1;
        invalidate();
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setDrawYValues(boolean drawYValues) {
        mDrawYValues = drawYValues;
    }

    public void setDrawBorder(boolean drawBorder) {
        mDrawBorder = drawBorder;
    }

    public void setBorderPositions(BorderPosition[] borderPositions) {
        mBorderPositions = borderPositions;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String noDataText) {
        mNoDataText = noDataText;
    }

    public void setInvertYAxisEnabled(boolean invertYAxis) {
        mInvertYAxis = invertYAxis;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        mHighlightEnabled = highlightEnabled;
    }

    public void setHighlightIndicatorEnabled(boolean highlightIndicatorEnabled) {
        mHighlightIndicatorEnabled = highlightIndicatorEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        mDragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        mPinchZoom = pinchZoom;
    }

    public void setScaleMinima(float scaleXmin, float scaleYmin) {
        mMinScaleX = scaleXmin;
        mMinScaleY = scaleYmin;
        mScaleX = Math.max(mScaleX, scaleXmin);
        mScaleY = Math.max(mScaleY, scaleYmin);
        invalidate();
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void animateX(int durationMillis) {
        if (mAnimatorX != null) {
            mAnimatorX.cancel();
        }
        mAnimatorX = phaseAnimator(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mAnimatorY = phaseAnimator(durationMillis, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    private ValueAnimator phaseAnimator(int durationMillis, boolean xAxis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (xAxis) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            invalidate();
        });
        animator.start();
        return animator;
    }

    protected abstract void drawData(Canvas canvas);

    protected float xPos(int xIndex) {
        int count = mData.getXVals().size();
        float width = mContent.width() * mScaleX;
        return mContent.left + mTransX + (count <= 1 ? width / 2 : xIndex * width / (count - 1));
    }

    protected float yPos(float value, float phase) {
        float fraction = (value - mYMin) / (mYMax - mYMin) * phase * mScaleY;
        return mInvertYAxis ? mContent.top + fraction * mContent.height() : mContent.bottom - fraction * mContent.height();
    }

    protected static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    private void calcMinMax() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (mStartAtZero) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        float space = max == min ? 1 : (max - min) * 0.1f;
        mYMin = mStartAtZero && min == 0 ? 0 : min - space;
        mYMax = max + space;
    }

    /**
     * No grid lines or grid background are drawn in this stub, unlike MPAndroidChart, which draws
     * horizontal and vertical grid lines by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setColor(Color.GRAY);
                mPaint.setTextSize(12 * mDensity);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        calcMinMax();
        float pad = 8 * mDensity;
        float yTextSize = mYLabels.getTextSize() * mDensity;
        float xTextSize = mXLabels.getTextSize() * mDensity;
        int labelCount = mYLabels.getLabelCount();
        mPaint.setTextSize(yTextSize);
        float yLabelWidth = Math.max(mPaint.measureText(format(mYMin)), mPaint.measureText(format(mYMax)));
        boolean xTop = mXLabels.getPosition() == XLabels.XLabelPosition.TOP;
        mContent.set(pad + yLabelWidth + pad / 2, pad + (xTop ? xTextSize * 1.5f : 0),
                getWidth() - pad, getHeight() - pad - xTextSize * 1.5f - (xTop ? 0 : xTextSize * 1.5f));

        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k < labelCount; k++) {
            float value = mYMin + (mYMax - mYMin) * k / (labelCount - 1);
            canvas.drawText(format(value), mContent.left - pad / 2, yPos(value, 1f) + yTextSize / 3, mPaint);
        }

        List<String> xVals = mData.getXVals();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(xTextSize);
        float widest = 0;
        for (String xVal : xVals) {
            widest = Math.max(widest, mPaint.measureText(xVal));
        }
        float needed = widest + mPaint.measureText("0") * mXLabels.getSpaceBetweenLabels();
        float scale = mXLabels.isAdjustXLabelsEnabled() ? mScaleX : 1f;
        float perLabel = xVals.size() <= 1 ? needed : mContent.width() * scale / (xVals.size() - 1);
        int step = Math.max(1, (int) Math.ceil(needed / perLabel));
        float labelY = xTop ? mContent.top - xTextSize / 2 : mContent.bottom + xTextSize * 1.2f;
        for (int i = 0; i < xVals.size(); i += step) {
            float x = xPos(i);
            if (x >= mContent.left - 1 && x <= mContent.right + 1) {
                canvas.drawText(xVals.get(i), x, labelY, mPaint);
            }
        }

        if (mDrawBorder) {
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mDensity);
            for (BorderPosition position : mBorderPositions) {
                if (position == BorderPosition.LEFT) {
                    canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
                } else {
                    canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
                }
            }
        }

        canvas.save();
        canvas.clipRect(mContent);
        // The highlight is just a vertical line at the touched x index, unlike MPAndroidChart,
        // whose line chart draws both a vertical and a horizontal line through the highlighted
        // value.
        if (mHighlight >= 0 && mHighlightIndicatorEnabled) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(mDensity);
            canvas.drawLine(xPos(mHighlight), mContent.top, xPos(mHighlight), mContent.bottom, mPaint);
        }
        drawData(canvas);
        canvas.restore();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(xTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float legendY = getHeight() - pad;
        float x = mContent.left;
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, legendY - xTextSize * 0.8f, x + xTextSize * 0.8f, legendY, mPaint);
            x += xTextSize * 1.2f;
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, legendY, mPaint);
            x += mPaint.measureText(set.getLabel()) + pad;
        }
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - pad, legendY, mPaint);
    }

    /**
     * Dragging here only shifts the chart sideways through mTransX, and pinching only changes the
     * scale factors without keeping the pinch point in place, unlike MPAndroidChart, which pans on
     * both axes and zooms about the gesture's centre.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (action == MotionEvent.ACTION_MOVE && mDragEnabled && event.getPointerCount() == 1) {
            mTransX += event.getX() - mLastX;
        } else if (action == MotionEvent.ACTION_UP && mHighlightEnabled && Math.abs(event.getX() - mDownX) < 10 * mDensity) {
            int count = mData.getXVals().size();
            float perIndex = count <= 1 ? 1 : mContent.width() * mScaleX / (count - 1);
            mHighlight = count == 0 ? -1 : Math.max(0, Math.min(count - 1, Math.round((event.getX() - mContent.left - mTransX) / perIndex)));
        }
        mLastX = event.getX();
        float extra = mContent.width() * (mScaleX - 1);
        mTransX = Math.max(Math.min(0, -extra), Math.min(Math.max(0, -extra), mTransX));
        invalidate();
        return true;
    }
}
