/*
 * Draws a downward triangle pointer over the top rim of the child with id rotatePan and forwards
 * spin requests to that child along with the stored end listener. dispatchDraw draws the children
 * first and the pointer after, so the pointer stays above the turning wheel. The child's frame and
 * padding are read again on every draw, so the pointer follows layout changes. The listener is
 * handed over when rotate is called, so it has to be set before that call.
 */
package com.network.name.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.network.name.R;

/**
 * Holds the prize wheel (child RotatePan with id rotatePan) and draws the pointer at 12 o'clock
 * over it.
 */
public class LuckPanLayout extends FrameLayout {

    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPointer = new Path();
    /**
     * Pointer edge length in pixels: 16 dp scaled by screen density, e.g. 48 px at density 3.
     */
    private final float mPointerSize;
    private AnimationEndListener mAnimationEndListener;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPointerSize = 16 * getResources().getDisplayMetrics().density;
        mPointerPaint.setColor(Color.parseColor("#D32F2F"));
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        mAnimationEndListener = listener;
    }

    /**
     * Turns the wheel to slot position and then calls the AnimationEndListener.
     *
     * @param delayTime ms before the spin starts
     */
    public void rotate(int position, int delayTime) {
        // When no child has this id, the call does nothing and the listener is never called.
        RotatePan rotatePan = findViewById(R.id.rotatePan);
        if (rotatePan != null) {
            rotatePan.rotate(position, delayTime, mAnimationEndListener);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RotatePan rotatePan = findViewById(R.id.rotatePan);
        if (rotatePan == null) {
            return;
        }
        // The centre comes from the child's frame in this layout. Top is the upper edge of the
        // largest circle inside the child's padding, the same radius RotatePan draws with.
        // Example: a child spanning 0..600 by 0..400 with no padding gives cx 300, cy 200 and top
        // 200 - 400/2 = 0.
        float cx = (rotatePan.getLeft() + rotatePan.getRight()) / 2f;
        float cy = (rotatePan.getTop() + rotatePan.getBottom()) / 2f;
        float top = cy - Math.min(rotatePan.getWidth() - rotatePan.getPaddingLeft() - rotatePan.getPaddingRight(),
                rotatePan.getHeight() - rotatePan.getPaddingTop() - rotatePan.getPaddingBottom()) / 2f;
        mPointer.reset();
        // The base sits half a size above the rim and the tip one size below it, so the pointer
        // reaches into the wheel.
        mPointer.moveTo(cx - mPointerSize / 2, top - mPointerSize / 2);
        mPointer.lineTo(cx + mPointerSize / 2, top - mPointerSize / 2);
        mPointer.lineTo(cx, top + mPointerSize);
        mPointer.close();
        canvas.drawPath(mPointer, mPointerPaint);
    }

    public interface AnimationEndListener {

        void endAnimation(int position);
    }
}
