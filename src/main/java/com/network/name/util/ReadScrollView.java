/*
 * Calls a listener from onScrollChanged whenever the new scroll offset is at the top or at the
 * bottom of the first child.
 */
package com.network.name.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when scrolling reaches the top or the bottom.
 */
public class ReadScrollView extends ScrollView {

    private OnScrollChangedListener mScrollChangedListener;

    public ReadScrollView(Context context) {
        super(context);
    }

    public ReadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener or a child there is nothing to report.
        if (mScrollChangedListener == null || getChildCount() == 0) {
            return;
        }
        if (t <= 0) {
            mScrollChangedListener.onScrollChangedTop();
        } else if (t + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight()) {
            mScrollChangedListener.onScrollChangedBottom();
        }
    }

    public interface OnScrollChangedListener {

        void onScrollChangedTop();

        void onScrollChangedBottom();
    }
}
