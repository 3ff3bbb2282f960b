/*
 * Draws a radar (spider-web) chart on a Canvas: count concentric polygons, spokes from the centre
 * to each vertex, a title outside each vertex and a half-transparent polygon for the data values.
 * onSizeChanged fixes the centre and the outer radius. onDraw then runs four helpers in a fixed
 * order, and they share radius, the centre and the per-vertex angle field. drawPolygon recomputes
 * angle from count, so it must run before the other three, and setters swap data, paints or count,
 * most of them followed by postInvalidate.
 */
package com.network.name.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {

    /**
     * Number of vertices; drawTitle and drawRegion index titles and data up to this value, so data
     * must hold at least count entries.
     */
    private int count = 6;          //数据个数
    private float radius;          //网格最大半径
    private int centerX;            //中心点x坐标
    private int centerY;            //中心点y坐标
    /**
     * Value that maps onto the outer ring; a value equal to maxValue lands on radius, and larger
     * values are plotted beyond the web.
     */
    private float maxValue = 100;   //数据最大值
    private Paint mainPaint;        //雷达区画笔
    private Paint valuePaint;       //数据区画笔
    private Paint textPaint;        //文本画笔
    /**
     * Radians between neighbouring spokes, 2π/count; it is assigned only in drawPolygon.
     */
    private float angle;            //角度
    private List<String> titles;    //每个蜘蛛网顶点的标题
    private List<Double> data;      //每个蜘蛛网顶点的值
    private int textSize;


    public RadarView(Context context) {
        this(context, null);
    }

    //构造方法
    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(Utils.dip2px(context, 12));
    }

    /**
     * Six empty titles and six sample values match the default count of 6.
     */
    private void init(int textSize) {
        //雷达区画笔
        this.mainPaint = new Paint();
        this.mainPaint.setColor(Color.BLACK);
        this.mainPaint.setAntiAlias(true);
        this.mainPaint.setStrokeWidth(1);
        this.mainPaint.setStyle(Paint.Style.STROKE);

        //文本画笔
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setStrokeWidth(1);
        this.textPaint.setAntiAlias(true);

        //数据区画笔
        this.valuePaint = new Paint();
        this.valuePaint.setColor(Color.RED);
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setStyle(Paint.Style.FILL);

        this.titles = new ArrayList<>(count);
        this.titles.add("");
        this.titles.add("");
        this.titles.add("");
        this.titles.add("");
        this.titles.add("");
        this.titles.add("");

        this.data = new ArrayList<>();
        this.data.add(60.0);
        this.data.add(100.0);
        this.data.add(45.0);
        this.data.add(85.0);
        this.data.add(99.0);
        this.data.add(66.0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division runs before the float scaling: w=500, h=301 gives 301/2=150, then
        // 150*0.7=105.
        radius = Math.min(w, h) / 2 * 0.7f;     //网格最大半径
        centerX = w / 2;                        //中心坐标
        centerY = h / 2;

        postInvalidate();                       // 刷新
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawPolygon sets angle, which the three later calls read, so it has to stay first.
        drawPolygon(canvas);
        drawLines(canvas);
        drawTitle(canvas);
        drawRegion(canvas);
    }

    //绘制多边形
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        this.angle = (float) (Math.PI * 2 / count);        //弧度
        // count rings from 0 up to radius need count-1 gaps: with radius 105 and count 6 the rings
        // sit at 0, 21, 42, 63, 84 and 105.
        float r = radius / (count - 1);                     //r是蜘蛛丝之间的间距
        for (int i = 0; i < count; i++) {                   //中心点向外的大圈
            float curR = r * i;                             //当前半径
            path.reset();
            for (int j = 0; j < count; j++) {               //小圈
                if (j == 0) {   //第一个点
                    // cos(0)=1 and sin(0)=0, so the first vertex lies straight to the right of the
                    // centre; because canvas y grows downward, larger angles step clockwise on
                    // screen.
                    path.moveTo(centerX + curR, centerY);
                } else {        //其他点
                    //坐标计算
                    float x = (float) (centerX + curR * Math.cos(angle * j));
                    float y = (float) (centerY + curR * Math.sin(angle * j));
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, mainPaint);
        }
    }

    //绘制直线
    private void drawLines(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            float x = (float) (centerX + radius * Math.cos(angle * i));
            float y = (float) (centerY + radius * Math.sin(angle * i));
            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }

    /**
     * 根据半径加上文字高度计算出每个顶点外侧的坐标，然后在对应的位置绘制标题，
     * 并按所在的象限对x坐标做偏移。
     */
    private void drawTitle(Canvas canvas) {
        // All titles are skipped when their number differs from count, for example after setCount
        // without a matching setTitles.
        if (this.count != this.titles.size()) {
            return;
        }
        //计算文字高度
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;

        // Titles sit one text height beyond the outer ring so they do not overlap the web.
        float r = this.radius + fontHeight;
        for (int i = 0; i < this.count; i++) {
            float x = (float) (this.centerX + r * Math.cos(this.angle * i));
            float y = (float) (this.centerY + r * Math.sin(this.angle * i));

            float curAngle = this.angle * i;
            // Branches follow the screen quadrant of each vertex: with count 6, i=1 (60°) shifts
            // right, i=2 (120°) shifts left and i=5 (300°) gets no shift; the shift is the text
            // width over length minus one, so 48px across four characters gives 16px.
            if (curAngle >= 0f && curAngle < Math.PI / 2) {
                float dis = this.textPaint.measureText(this.titles.get(i)) / Math.max(1, this.titles.get(i).length() - 1);
                canvas.drawText(this.titles.get(i), x + dis, y, this.textPaint);
            } else if (curAngle >= Math.PI / 2 && curAngle < Math.PI) {
                float dis = this.textPaint.measureText(this.titles.get(i)) / Math.max(1, this.titles.get(i).length() - 1);
                canvas.drawText(this.titles.get(i), x - dis, y, this.textPaint);
            } else if (curAngle >= Math.PI && curAngle < Math.PI * 3 / 2) {
                float dis = this.textPaint.measureText(this.titles.get(i)) / (this.titles.get(i).length());
                canvas.drawText(this.titles.get(i), x - dis, y, this.textPaint);
            } else if (curAngle >= Math.PI * 3 / 2 && curAngle <= Math.PI * 2) {
                canvas.drawText(this.titles.get(i), x, y, this.textPaint);
            }

        }
    }

    //绘制数据区域
    private void drawRegion(Canvas canvas) {
        // Alpha is reset on each draw because the previous draw left this paint at 128.
        this.valuePaint.setAlpha(255);          //设置绘制透明度
        //实例化路径
        Path path = new Path();
        for (int i = 0; i < this.count; i++) {
            // Example: 60 with maxValue 100 and radius 105 puts the vertex 63px from the centre.
            double percent = this.data.get(i) / this.maxValue;   //当前百分比
            double r = percent * this.radius;
            float x = (float) (this.centerX + r * Math.cos(this.angle * i));
            float y = (float) (this.centerY + r * Math.sin(this.angle * i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();                           //闭合

        // The same path is drawn twice, as an opaque outline and then a half-transparent fill; the
        // paint is changed in place, so a Paint passed to setValuePaint ends each draw in FILL
        // style at alpha 128.
        this.valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, this.valuePaint);      //绘制边框

        this.valuePaint.setAlpha(128);          //设置透明度
        this.valuePaint.setStyle(Paint.Style.FILL);     //填充
        canvas.drawPath(path, this.valuePaint);


    }

    /**
     * Only count changes; titles and data keep their sizes, and angle is recomputed on the next
     * drawPolygon.
     */
    public void setCount(int count) {
        this.count = count;
        this.postInvalidate();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        this.postInvalidate();
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }


    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        this.postInvalidate();
    }

    public void setData(List<Double> data) {
        this.data = data;
        this.postInvalidate();
    }


    /**
     * Applies to whichever textPaint is current, including one set through setTextPaint.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.textPaint.setTextSize(textSize);
        this.postInvalidate();
    }

    public List<Double> getData() {
        return data;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
