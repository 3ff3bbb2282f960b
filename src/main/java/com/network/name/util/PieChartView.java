/*
 * Draws a pie chart sized to leave room for labels. onDraw sums the values and measures the widest
 * label, then picks a radius. Each slice with a positive value is drawn clockwise from the top,
 * with a leader line and its label placed outside.
 */
package com.network.name.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: one slice per piece, sized by its share of the total and starting at 12 o'clock,
 * with the piece's label drawn outside the slice on a leader line.
 */
public class PieChartView extends View {

    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Pixels per dp, used to scale the leader lines and gaps.
     */
    private final float mDp;
    private List<PieceDataHolder> mData = new ArrayList<>();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        // The same paint fills the slices and draws the 1dp leader lines.
        mPiePaint.setStrokeWidth(mDp);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setData(List<PieceDataHolder> data) {
        // Null data is replaced by an empty list, so onDraw draws nothing.
        mData = data == null ? new ArrayList<PieceDataHolder>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = 0;
        float labelWidth = 0;
        for (PieceDataHolder piece : mData) {
            total += piece.value;
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(piece.label));
        }
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Vertical room is half the height minus 1.5 text sizes. Horizontal room is half the width
        // minus the widest label and 28dp for the lines and gaps. Example: a 400x300 view at
        // density 2, with 22 px text and a 60 px label, gives min(117, 84) = 84.
        float radius = Math.min(cy - mTextPaint.getTextSize() * 1.5f, cx - labelWidth - 28 * mDp);
        if (radius <= 0) {
            return;
        }
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // drawArc measures angles clockwise from 3 o'clock, so -90 starts at 12 o'clock.
        float start = -90;
        for (PieceDataHolder piece : mData) {
            if (piece.value <= 0) {
                continue;
            }
            // Example: value 25 of a total of 100 sweeps 90 degrees.
            float sweep = 360f * piece.value / total;
            mPiePaint.setColor(piece.color);
            mPiePaint.setStyle(Paint.Style.FILL);
            canvas.drawArc(mRect, start, sweep, true, mPiePaint);

            // The mid-angle of the slice gives the direction of the leader line.
            double angle = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float x1 = cx + radius * cos;
            float y1 = cy + radius * sin;
            float x2 = cx + (radius + 10 * mDp) * cos;
            float y2 = cy + (radius + 10 * mDp) * sin;
            // The short horizontal leg points right on the right half of the pie and left on the
            // left half.
            float x3 = cos >= 0 ? x2 + 8 * mDp : x2 - 8 * mDp;
            canvas.drawLine(x1, y1, x2, y2, mPiePaint);
            canvas.drawLine(x2, y2, x3, y2, mPiePaint);
            // Text is aligned so it grows away from the pie on either side.
            mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float textX = cos >= 0 ? x3 + 2 * mDp : x3 - 2 * mDp;
            // Moving the baseline down by a third of the text size roughly centres the text on the
            // leg.
            canvas.drawText(piece.label, textX, y2 + mTextPaint.getTextSize() / 3, mTextPaint);
            start += sweep;
        }
    }

    public static class PieceDataHolder {

        private final int value;
        private final int color;
        private final String label;

        public PieceDataHolder(int value, int color, String label) {
            this.value = value;
            this.color = color;
            this.label = label;
        }
    }
}
