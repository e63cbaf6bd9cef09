package com.obrivex.module_base.base_util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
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
        Glide.with(view).load(url).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(view);
    }

    public void loadRoundImage(ImageView view, String url) {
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
