/*
 * Feeds a list of BannerRes items to a banner carousel. Each page is built in code as a full-size,
 * centre-cropped ImageView, and the item's img value is loaded into it when the page is bound.
 */
package com.obrivex.module_base.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivex.module_base.base_api.res_data.BannerRes;
import com.obrivex.module_base.base_util.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 小图轮播，每页一张图片；onBindView(Object, Object, int, int) 可由调用方覆盖，所以继承的是原始类型
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SamllBannerAdapter extends BannerAdapter {

    public SamllBannerAdapter(List<BannerRes> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout file is inflated here; the ImageView itself is the whole page and is sized to
        // match the carousel.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // Both casts assume that the holder came from onCreateHolder and that each data entry is a
        // BannerRes; anything else throws ClassCastException.
        ImageLoader.getInstance().loadImage(((ViewHolder) holder).imageView, ((BannerRes) data).getImg());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
