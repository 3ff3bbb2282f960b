/*
 * Draws equal pie slots, one for each comma-separated name read once from SpUtil key "luoName"
 * when the view is built. Each name is drawn along its slot's radius. The whole view is turned by
 * an ObjectAnimator on View.ROTATION, and rotate computes its target angle from the same slot
 * layout that onDraw uses. LuckPanLayout calls rotate and draws the pointer. Detaching the view
 * cancels a running spin, and a cancelled spin does not report to the listener.
 */
package com.network.name.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.network.name.util.SpUtil;

/**
 * The prize wheel: one slot per prize name in SpUtil "luoName", in the order of "luoId".
 * Slot 0 is centered at 12 o'clock and the others follow clockwise.
 */
public class RotatePan extends View {

    /**
     * Slot colours: even slots take the first, odd slots the second, and the last slot of an odd
     * count takes the third.
     */
    private static final int[] SLOT_COLORS = {
            Color.parseColor("#FFE082"), Color.parseColor("#FFAB91"), Color.parseColor("#C5E1A5")};

    private final Paint mSlotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mTextSize;
    /**
     * Names are fixed for the life of the view, so a later change to "luoName" shows only in a
     * newly built RotatePan.
     */
    private final String[] mNames;
    private ObjectAnimator mAnimator;

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        String luoName = SpUtil.getInstance().getString("luoName");
        // A missing or empty value gives no slots, and onDraw then fills one plain circle.
        mNames = TextUtils.isEmpty(luoName) ? new String[0] : luoName.split(",");
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTextPaint.setColor(Color.parseColor("#5D2A0C"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        // Radius of the largest circle inside the padding, the same one LuckPanLayout uses to
        // place its pointer.
        float radius = Math.min(width, height) / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mNames.length == 0) {
            mSlotPaint.setColor(SLOT_COLORS[0]);
            canvas.drawCircle(cx, cy, radius, mSlotPaint);
            return;
        }
        float sweep = 360f / mNames.length;
        // The text sits at 0.65 of the radius and may take 90% of the slot's width there.
        float textRadius = radius * 0.65f;
        // A single slot has no chord to measure, so the radius is the limit. Otherwise the limit
        // is the chord at textRadius: with 6 slots the sweep is 60, and 2 × 0.65r × tan 30° ≈
        // 0.75r, times 0.9 ≈ 0.68r.
        float maxTextWidth = mNames.length == 1 ? radius : (float) (2 * textRadius * Math.tan(Math.toRadians(sweep / 2))) * 0.9f;
        for (int i = 0; i < mNames.length; i++) {
            // Neighbours differ in colour, also between the last slot and the first.
            int color = (mNames.length % 2 == 1 && i == mNames.length - 1) ? SLOT_COLORS[2] : SLOT_COLORS[i % 2];
            mSlotPaint.setColor(color);
            canvas.drawArc(mRect, -90 - sweep / 2 + i * sweep, sweep, true, mSlotPaint);

            // The size is reset for every slot, because a shrink made for a long name would
            // otherwise carry over to the next one.
            mTextPaint.setTextSize(mTextSize);
            float textWidth = mTextPaint.measureText(mNames[i]);
            if (textWidth > maxTextWidth) {
                // Scales the size so the measured width comes down to maxTextWidth, on the
                // assumption that width grows in proportion to size.
                mTextPaint.setTextSize(mTextSize * maxTextWidth / textWidth);
            }
            canvas.save();
            // Rotating the canvas about the centre by the slot's angle lets each name be drawn
            // straight up from the centre and still land in the middle of slot i.
            canvas.rotate(i * sweep, cx, cy);
            canvas.drawText(mNames[i], cx, cy - textRadius, mTextPaint);
            canvas.restore();
        }
    }

    /**
     * Spins the wheel five turns and stops with slot position at 12 o'clock, then calls the
     * listener. A call while the wheel turns is ignored.
     *
     * @param delayTime ms before the spin starts
     */
    void rotate(final int position, int delayTime, final LuckPanLayout.AnimationEndListener listener) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        float sweep = mNames.length == 0 ? 0 : 360f / mNames.length;
        // Reducing the current angle below 360 keeps every spin the same length instead of letting
        // the angle grow with each call. For example, a rotation of 2000 restarts from 200, which
        // looks the same.
        float from = getRotation() % 360;
        // Five full turns plus the clockwise turn that brings the chosen slot to the top. Example:
        // 8 slots give a sweep of 45; position 2 is centred at 0°, (360 - 90) % 360 = 270, so to =
        // 2070 and the slot ends at 270 = -90, the top. Position 0 gives 1800.
        float to = 360 * 5 + (360 - position * sweep) % 360;
        mAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, from, to);
        mAnimator.setDuration(4000);
        mAnimator.setStartDelay(delayTime);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps a
            // cancelled spin from reporting a slot.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && listener != null) {
                    listener.endAnimation(position);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
