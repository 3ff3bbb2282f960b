/*
 * Fills a ViewFlipper with one single-line, end-ellipsized TextView per order bean and lets the
 * flipper cycle through them. Each change slides the new line up from below while the old one
 * leaves upward, both over 500 ms. startWithList can be called again to replace the content,
 * because it stops flipping and removes the old lines first.
 */
package com.network.name.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.network.name.bean.LunBoBean;

import java.util.List;

/**
 * Order carousel: one line per order, flipping upward every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: 1 starts one full height below, and -1 ends
     * one full height above.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void startWithList(List<LunBoBean.DataBean> list) {
        stopFlipping();
        removeAllViews();
        // A null list leaves the carousel empty and stopped.
        if (list == null) {
            return;
        }
        for (LunBoBean.DataBean bean : list) {
            TextView textView = new TextView(getContext());
            textView.setText(bean.mobile + " " + bean.minuteBeforeName + " " + bean.packageName);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line or none there is nothing to flip to, so flipping starts only from two
        // lines.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
