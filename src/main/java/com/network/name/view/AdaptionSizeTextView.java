/*
 * Scales a single line of text down to fit the available width. The starting size from layout is
 * the maximum, and 8sp is the floor. Refitting runs on each text change and on each width change,
 * shrinking 1 px at a time.
 */
package com.network.name.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size, down to 8sp, until the text fits its width on one line.
 */
public class AdaptionSizeTextView extends TextView {

    /**
     * A separate paint is used so measuring does not change the view's own paint.
     */
    private final Paint mTestPaint = new Paint();
    private float mMaxTextSize;
    private float mMinTextSize;

    public AdaptionSizeTextView(Context context) {
        this(context, null);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes matter, because the fit depends only on horizontal room.
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout the width is 0, so the fit is skipped until onSizeChanged runs.
        fitText(getWidth());
    }

    private void fitText(int width) {
        // Compound padding also covers any drawables at the sides.
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // The super constructor sets the text before mMaxTextSize is known.
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // The loop stops once the text fits or the size reaches the floor. Since it steps 1 px, it
        // can stop slightly below 8sp, and very long text may still overflow.
        while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        // The size is set only when it changed, avoiding a needless relayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
