/*
 * Loads banner images into ImageViews with Glide, applying the scale type chosen at construction
 * and rounded corners only when that type is FIT_CENTER.
 */
package com.mellavel.watermark.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class MyImageLoader extends ImageLoader {

    ImageView.ScaleType scaleType;

    public MyImageLoader(ImageView.ScaleType type) {
        scaleType = type;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Set before every load, so each view this loader fills gets the same scale type.
        imageView.setScaleType(scaleType);
        //Glide 加载图片简单用法
        RequestOptions options =
                RequestOptions.bitmapTransform(new RoundedCorners(20));
        // The application context ties the request to the app's lifecycle rather than a screen's,
        // so it is not cancelled when an activity stops.
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).load(path);
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            builder = builder.apply(options);
        }
        builder.into(imageView);


    }
}
