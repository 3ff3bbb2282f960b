package com.network.name.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can be dragged around inside its parent; a tap without a drag still clicks.
 */
public class MoveRelativelayout extends RelativeLayout {

    private final DragHelper mDrag = new DragHelper(this, super::onTouchEvent);

    public MoveRelativelayout(Context context) {
        this(context, null);
    }

    public MoveRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDrag.onTouchEvent(event);
    }
}
