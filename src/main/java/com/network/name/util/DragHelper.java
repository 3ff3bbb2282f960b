/*
 * Moves a host view with the finger by changing its translation, kept inside the parent. Gestures
 * that never pass the touch slop go to the host's own touch handling, so taps still click. The
 * host forwards each touch event here. DOWN stores the start point, each MOVE measures from it,
 * and once the slop is passed the press is cancelled and the rest of the gesture is consumed.
 */
package com.network.name.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags a view around inside its parent; a tap without a drag still clicks. Used by MoveImageView and MoveRelativelayout.
 */
class DragHelper {

    /** The view's own onTouchEvent (its super call). */
    interface Touch {
        boolean onTouchEvent(MotionEvent event);
    }

    private final View mView;
    private final Touch mSuper;
    private final int mTouchSlop;
    /**
     * Raw screen coordinates are used because the view moves during the drag, which would shift
     * any coordinates measured relative to the view.
     */
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    DragHelper(View view, Touch superTouch) {
        mView = view;
        mSuper = superTouch;
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mView.getTranslationX();
                mStartY = mView.getTranslationY();
                mDragging = false;
                // Stops a scrolling parent from taking the move events away partway through the
                // gesture.
                mView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Example: with a slop of 24 px, dx 15 and dy 20 give a distance of 25, so the
                // drag starts.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    // Cancels the press, so the drag does not end in a click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mSuper.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    View parent = (View) mView.getParent();
                    // Keeps the view within the parent: with left 100, right 200 and parent width
                    // 500, translation X is held between -100 and 300.
                    mView.setTranslationX(Math.max(-mView.getLeft(), Math.min(parent.getWidth() - mView.getRight(), mStartX + dx)));
                    mView.setTranslationY(Math.max(-mView.getTop(), Math.min(parent.getHeight() - mView.getBottom(), mStartY + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The UP or CANCEL that ends a drag is consumed, so the super handler never sees a
                // release that would count as a click.
                if (mDragging) {
                    return true;
                }
                break;
            default:
                break;
        }
        return mSuper.onTouchEvent(event);
    }
}
