/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.utils;

public class XLabels {
    public enum XLabelPosition {
        TOP, BOTTOM
    }

    private XLabelPosition mPosition = XLabelPosition.TOP;
    private float mTextSize = 10f;
    private int mSpaceBetweenLabels = 4;
    private boolean mAdjustXLabels = true;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setAdjustXLabels(boolean adjustXLabels) {
        mAdjustXLabels = adjustXLabels;
    }

    public boolean isAdjustXLabelsEnabled() {
        return mAdjustXLabels;
    }
}
