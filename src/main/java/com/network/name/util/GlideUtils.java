/*
 * Loads an image URL into an ImageView through Glide. A custom transformation crops the image to a
 * centred square, draws it as a circle and strokes a white ring just inside the circle's edge.
 */
package com.network.name.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtils {

    /**
     * Loads the image cropped to a circle with a white ring around it.
     */
    public static void loadCircleWithBorder(Context context, String url, ImageView imageView) {
        // The 2dp border is turned into pixels before the transformation is built.
        Glide.with(context)
                .load(url)
                .transform(new CircleBorderTransformation(context, Utils.dip2px(context, 2)))
                .into(imageView);
    }

    private static class CircleBorderTransformation extends BitmapTransformation {
        private final int mBorderWidth;

        CircleBorderTransformation(Context context, int borderWidth) {
            super(context);
            mBorderWidth = borderWidth;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The side of the square crop is the shorter edge of the source image.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // A pooled bitmap is reused when one is available; otherwise a new one is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader so the middle of the image is drawn. For example, a 300x200 source
            // gives size 200 and moves the image 50 px left and 0 px up.
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Canvas canvas = new Canvas(result);
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius is reduced by half the width to keep
            // the ring inside the bitmap. With width 4 and radius 100, the ring covers 96 to 100.
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2f, border);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as the cache key, so transformations with different border widths
            // do not share cached results.
            return "GlideUtils.CircleBorderTransformation" + mBorderWidth;
        }
    }

    private GlideUtils() {
    }
}
