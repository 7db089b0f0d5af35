/*
 * Each of the four public loaders builds one Glide request with the same light grey ColorDrawable
 * as placeholder and error image, then adds a shape. The shape is none, a circle, a centre crop,
 * or a centre crop plus rounded corners. The two private BitmapTransformation subclasses each
 * paint the source through a BitmapShader onto a new ARGB_8888 bitmap. Each returns a getId string
 * that Glide uses as part of its cache key.
 */
package com.example.bjjy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads images from URLs into ImageViews through Glide, with a grey placeholder while loading and
 * on error.
 */
public class GlideUtil {

    private static final int PLACEHOLDER = Color.parseColor("#E5E5E5");

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER))
                .error(new ColorDrawable(PLACEHOLDER))
                .into(imageView);
    }

    /**
     * An avatar, cropped to a circle.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER))
                .error(new ColorDrawable(PLACEHOLDER))
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * Fills the view, cropping the image to its rectangle.
     */
    public static void loadRectangle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER))
                .error(new ColorDrawable(PLACEHOLDER))
                .centerCrop()
                .into(imageView);
    }

    /**
     * Fills the view with corners rounded by radius dp.
     */
    public static void loadRound(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER))
                .error(new ColorDrawable(PLACEHOLDER))
                .transform(new CenterCrop(context), new RoundTransform(context, Utils.dip2px(context, radius)))
                .into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The square's side is the shorter edge, e.g. 200 for a 300×200 source.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // This centres the source in the square: for 300×200 it shifts x by -50 and y by 0.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Pixels outside the circle are never drawn, so they stay transparent.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Every circle transform gives the same result, so one fixed id is enough.
            return "GlideUtil.CircleTransform";
        }
    }

    private static class RoundTransform extends BitmapTransformation {

        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output keeps the source's size rather than outWidth and outHeight.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so images rounded with different radii are cached
            // apart.
            return "GlideUtil.RoundTransform" + radius;
        }
    }
}
