/*
 * Runs an endless pulse on a TextView: scaleX and scaleY move together from start to end over
 * duration after startDelay. When the pair ends, the listener calls animateTextView again with
 * start and end swapped and no delay, so the size swings back and forth. Each swing builds a new
 * AnimatorSet and listener, and the chain continues until the Activity found behind the view's
 * context is finishing.
 */
package com.network.name.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class TextAnimationUtil {
    public static void animateTextView(final TextView textView, final float start, final float end, final long duration, final long startDelay){
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView,"scaleX", start, end);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView,"scaleY", start, end);
        scaleXAnimator.setDuration(duration);
        scaleYAnimator.setDuration(duration);
        // 设置动画加速度变化过程
        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //动画开始执行回调
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The loop stops once the Activity behind the view's context is finishing.
                // Nothing returned lets a caller cancel it.
                if (null != textView) {
                    //判断textView所在的Activity是否已经被finish了
                    Activity activity = findActivity(textView.getContext());
                    // A null result, as for a context chain with no Activity in it, also keeps the
                    // loop going.
                    if (activity == null || !activity.isFinishing())
                        animateTextView(textView, end, start, duration, 0L);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //动画取消回调
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //动画重复回调
                }
        });
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity turns up; it returns
     * null once it reaches a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
