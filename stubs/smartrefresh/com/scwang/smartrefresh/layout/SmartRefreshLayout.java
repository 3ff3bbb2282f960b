/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves. Written from the app's callers: only the members they use.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Holds one scrolling content view. When the content reaches its end, by a scroll (its own or an
 * outer one's) or by a pull upwards there, the load-more listener is called once, until a finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final Rect mVisibleRect = new Rect();
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::onAnyScroll;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mWasAtEnd;
    private boolean mPulled;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishLoadMore() {
        // Only clears the loading flag, with no delay; the library also closes its load-more
        // footer with an animation, and this stub never shows a footer.
        mLoading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        // Only stops later load-more calls; the library also shows its footer's no-more-data
        // state.
        mNoMoreData = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onAnyScroll();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private boolean isAtEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && isShown() && !content.canScrollVertically(1)
                && getLocalVisibleRect(mVisibleRect) && mVisibleRect.bottom >= getHeight();
    }

    private void onAnyScroll() {
        boolean atEnd = isAtEnd();
        if (atEnd && !mWasAtEnd) {
            loadMore();
        }
        mWasAtEnd = atEnd;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulled = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulled
                && mDownY - event.getY() > mTouchSlop && isAtEnd()) {
            // Fires as soon as an upward drag passes the touch slop while the content is at its
            // end, without the footer being dragged into view as the library does.
            loadMore();
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadMore() {
        mPulled = true;
        if (!mLoading && !mNoMoreData && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }
}
