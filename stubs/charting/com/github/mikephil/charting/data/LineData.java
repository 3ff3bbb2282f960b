/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<String> mXVals;
    private final List<LineDataSet> mDataSets = new ArrayList<>();

    public LineData(String[] xVals, LineDataSet dataSet) {
        mXVals = Arrays.asList(xVals);
        mDataSets.add(dataSet);
    }

    public void addDataSet(LineDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
