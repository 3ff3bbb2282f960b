/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One column of a picker: a list of texts, dragged or tapped to choose the middle row. */
class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private List<String> mItems = new ArrayList<>();
    private int mCurrentItem;
    private float mDragOffset;
    private float mDownY;
    private float mLastY;
    private float mLineSpacing = 2f;
    private int mTextXOffset;
    private int mDividerColor;
    private String mLabel;
    private boolean mCenterLabel = true;
    private OnItemSelectedListener mListener;

    WheelView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * mDensity);
    }

    void setItems(List<String> items, int currentItem) {
        mItems = items;
        mCurrentItem = Math.max(0, Math.min(items.size() - 1, currentItem));
        mDragOffset = 0;
        invalidate();
    }

    int getCurrentItem() {
        return mCurrentItem;
    }

    void setTextSize(int size) {
        mPaint.setTextSize(size * mDensity);
    }

    void setLineSpacingMultiplier(float lineSpacing) {
        mLineSpacing = lineSpacing;
    }

    void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
    }

    void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
    }

    void setLabel(String label, boolean centerLabel) {
        mLabel = label;
        mCenterLabel = centerLabel;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mPaint.getTextSize() * mLineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + mTextXOffset;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        boolean hasLabel = !TextUtils.isEmpty(mLabel);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            String text = hasLabel && !mCenterLabel ? mItems.get(index) + mLabel : mItems.get(index);
            mPaint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
            canvas.drawText(text, centerX, centerY + i * itemHeight + mDragOffset + baseline, mPaint);
        }
        if (hasLabel && mCenterLabel && !mItems.isEmpty()) {
            mPaint.setColor(0xFF222222);
            float x = centerX + (mPaint.measureText(mItems.get(mCurrentItem)) + mPaint.measureText(mLabel)) / 2 + 2 * mDensity;
            canvas.drawText(mLabel, x, centerY + baseline, mPaint);
        }
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            mDragOffset += event.getY() - mLastY;
            mLastY = event.getY();
            while (mDragOffset > itemHeight / 2 && mCurrentItem > 0) {
                mCurrentItem--;
                mDragOffset -= itemHeight;
            }
            while (mDragOffset < -itemHeight / 2 && mCurrentItem < mItems.size() - 1) {
                mCurrentItem++;
                mDragOffset += itemHeight;
            }
            mDragOffset = Math.max(mCurrentItem == mItems.size() - 1 ? 0 : -itemHeight,
                    Math.min(mCurrentItem == 0 ? 0 : itemHeight, mDragOffset));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < itemHeight / 4) {
                int index = mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                mCurrentItem = Math.max(0, Math.min(mItems.size() - 1, index));
            }
            mDragOffset = 0;
            if (mListener != null) {
                mListener.onItemSelected(mCurrentItem);
            }
        }
        invalidate();
        return true;
    }
}
