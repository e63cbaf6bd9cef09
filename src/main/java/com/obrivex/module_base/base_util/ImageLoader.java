/*
 * Singleton front over Glide; its methods differ only in transform, placeholder and color filter.
 * The view given to each call also scopes the Glide request.
 */
package com.obrivex.module_base.base_util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obrivex.module_base.R;

/**
 * 图片加载，基于 Glide；没有图片时显示占位图
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        // Cleared because a reused ImageView may still carry the grey filter set by loadGreyImage.
        view.clearColorFilter();
        Glide.with(view).load(url).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(view);
    }

    /**
     * 圆角图片，radius 为像素
     */
    public void loadRoundImage(ImageView view, String url, int radius) {
        // Crops to fill the view first, then rounds the corners of the cropped result.
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(view);
    }

    /**
     * 去色显示，用于未获得的礼物
     */
    public void loadGreyImage(ImageView view, String url) {
        // Must run before setColorFilter, because loadImage clears any filter it finds.
        loadImage(view, url);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public void loadGif(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public void loadRoundImage(ImageView view, String url) {
        // Although it shares its name with the three-argument version, this one crops to a circle
        // and uses the round placeholder.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.img_placeholder_round).error(R.drawable.img_placeholder_round).into(view);
    }

    public void loadCover(ImageView view, String url) {
        loadImage(view, url);
    }

    public void loadAvatar(ImageView view, String url) {
        loadRoundImage(view, url);
    }
}
