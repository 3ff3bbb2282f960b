package com.network.name.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * TextView showing one line of a list at a time; startAutoScroll scrolls the lines upward in turn.
 */
public class AutoScrollTextView extends TextView {

    private String[] mLines = new String[0];
    private int mIndex;
    private float mOffset;
    private ValueAnimator mAnimator;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the lines to show, separated by "\n".
     */
    public void setText1(String text) {
        mLines = text == null ? new String[0] : text.split("\n");
        mIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Each line stays for 2.4 s, then slides up in 0.6 s as the next one comes in.
     */
    public void startAutoScroll() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mLines.length < 2) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mOffset = Math.max(0f, (animation.getAnimatedFraction() - 0.8f) / 0.2f);
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mIndex = mLines.length == 0 ? 0 : (mIndex + 1) % mLines.length;
                mOffset = 0;
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines.length == 0) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int height = getHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f - mOffset * height;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), height - getPaddingBottom());
        drawLine(canvas, paint, mLines[mIndex], baseline);
        drawLine(canvas, paint, mLines[(mIndex + 1) % mLines.length], baseline + height);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, Paint paint, String line, float baseline) {
        float width = paint.measureText(line);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        int gravity = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = left;
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            x = (left + right - width) / 2;
        } else if (gravity == Gravity.RIGHT) {
            x = right - width;
        }
        canvas.drawText(line, x, baseline, paint);
    }
}
