/*
 * A ViewPager whose height follows the page at the child index equal to the current item instead
 * of filling its parent. onMeasure lets the superclass measure first, measures that child again
 * with the pager's own specs, and then measureHeight picks the final height from the spec mode and
 * the child's measured height.
 */
package com.network.name.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取当前的页面，然后根据对应页面的view的高度,作为控件的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        View child = getChildAt(this.getCurrentItem());
        if (child != null) {
            //重点，此处预先主动计算一次宽高
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // The child is measured beforehand so getMeasuredHeight in measureHeight reflects the
        // current specs.
        height = measureHeight(heightMeasureSpec, child);

        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 根据高度规格设置高度
     *
     * @param heightMeasureSpec 高度规格
     * @param child             当前页面的view，可能为null
     * @return 测量后的高度
     */
    private int measureHeight(int heightMeasureSpec, View child) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY uses the given size; otherwise the child's height is used, capped under AT_MOST
        // (for example, a limit of 800 with a 1200px child gives 800) and left uncapped under
        // UNSPECIFIED, and a null child yields 0.
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {

            if (child != null) {
                result = child.getMeasuredHeight();
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }
        return result;
    }

    public void measeureView(View view) {
        // Both specs are UNSPECIFIED, so the view reports its natural size with no limit from a
        // parent.
        int width = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
    }

}
