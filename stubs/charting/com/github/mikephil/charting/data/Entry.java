/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
