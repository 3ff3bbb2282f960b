package com.network.name.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that can be dragged around inside its parent; a tap without a drag still clicks.
 */
public class MoveImageView extends ImageView {

    private final DragHelper mDrag = new DragHelper(this, super::onTouchEvent);

    public MoveImageView(Context context) {
        this(context, null);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDrag.onTouchEvent(event);
    }
}
