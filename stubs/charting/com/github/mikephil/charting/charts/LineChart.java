/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float lastIndex = (mData.getXVals().size() - 1) * mPhaseX;
        float baseline = yPos(0, 0);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> shown = new ArrayList<>();
            for (Entry entry : set.getYVals()) {
                if (entry.getXIndex() <= lastIndex) {
                    shown.add(entry);
                }
            }
            int count = shown.size();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = xPos(shown.get(i).getXIndex());
                ys[i] = yPos(shown.get(i).getVal(), mPhaseY);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            float intensity = set.getCubicIntensity();
            for (int i = 1; i < count; i++) {
                if (set.isDrawCubicEnabled()) {
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, count - 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * intensity, ys[i - 1] + (ys[i] - ys[before]) * intensity,
                            xs[i] - (xs[after] - xs[i - 1]) * intensity, ys[i] - (ys[after] - ys[i - 1]) * intensity,
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            if (set.isDrawFilledEnabled()) {
                path.lineTo(xs[count - 1], baseline);
                path.lineTo(xs[0], baseline);
                path.close();
                mPaint.setAlpha(0x40);
                canvas.drawPath(path, mPaint);
                mPaint.setAlpha(0xFF);
            }
            float radius = set.getCircleSize() * mDensity / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(9 * mDensity);
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(xs[i], ys[i], shown.get(i).getXIndex() == mHighlight ? radius * 1.5f : radius, mPaint);
                }
                if (mDrawYValues) {
                    canvas.drawText(format(shown.get(i).getVal()), xs[i], ys[i] - radius - 3 * mDensity, mPaint);
                }
            }
        }
    }
}
