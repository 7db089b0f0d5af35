package com.example.bjjy.widget;

import android.content.Context;
import android.widget.ImageView;

import com.example.bjjy.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：图片地址交给 GlideUtil 加载。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtil.load(context, (String) path, imageView);
    }
}
