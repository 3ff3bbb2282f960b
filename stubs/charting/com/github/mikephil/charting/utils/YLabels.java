/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.utils;

public class YLabels {
    private float mTextSize = 10f;
    private int mLabelCount = 6;

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setLabelCount(int labelCount) {
        mLabelCount = Math.max(2, labelCount);
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
