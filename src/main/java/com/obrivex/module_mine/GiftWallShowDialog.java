/*
 * Centered dialog that shows one gift from a gift-wall list at a time, with previous and next
 * arrows to page through the list. The caller passes the list and a start index through
 * showGiftAt. The dialog keeps that list and currentIndex as shared state for the arrow handlers.
 * Every page change goes through bindGift, which fills in the name, price, owned or not-owned
 * label and the icon. The back key does not cancel the dialog, so the close image is the way out.
 */
package com.obrivex.module_mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.obrivex.module_base.base_api.res_data.GiftWallItemBean;
import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_network.util.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物大墙 点击礼物展示做大图展示
 * */
public class GiftWallShowDialog extends BaseCenterDialog {
    /**
     * Holds the caller's list reference itself, as assigned in showGiftAt, so paging reads
     * whatever that list contains at the time.
     */
    private List<GiftWallItemBean> giftList = new ArrayList<>();
    /**
     * Position of the gift currently shown. The arrow handlers check the bounds before moving it
     * and reading giftList.
     */
    private int currentIndex = 0;
    private SVGAImageView svgaView;
    private ImageView giftImage;
    private TextView nameText;
    private TextView priceText;
    private TextView showText;
    private SVGAParser svgaLoader;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_wall_show;
    }

    @Override
    public void initView(View view) {
        svgaView = view.findViewById(R.id.svgaImageView);
        // Sets the SVGA view to play an animation once rather than repeating.
        svgaView.setLoops(1);
        giftImage = view.findViewById(R.id.ivGift);
        nameText = view.findViewById(R.id.tvName);
        priceText = view.findViewById(R.id.tvPrice);
        showText=view.findViewById(R.id.tvShow);
        view.findViewById(R.id.ivPre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // At the first gift the index stays unchanged and a toast says so, so the previous
                // arrow never moves below 0.
                if (currentIndex==0){
                    ToastUtils.showShort(getContext(), "最前一页");
                }else {
                    currentIndex--;
                    bindGift(giftList.get(currentIndex));
                }
            }
        });

        view.findViewById(R.id.ivNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Mirror check for the end of the list: with 5 gifts, index 4 shows the last-page
                // toast instead of reading giftList.get(5).
                if (currentIndex==giftList.size()-1){
                    ToastUtils.showShort(getContext(), "最后一页");
                }else {
                    currentIndex++;
                    bindGift(giftList.get(currentIndex));
                }

            }
        });

        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

    }

    @Override
    public boolean isCancelOnBackPressed() {
        return false;
    }

    /**
     * Stores the list and index, then draws the gift at that index. The index must lie inside the
     * list because list.get(index) is called directly. bindGift draws nothing until initView has
     * found the views, so this needs to run after initView.
     */
    public void showGiftAt(int index, List<GiftWallItemBean> list) {
        giftList = list;
        currentIndex = index;
        bindGift(list.get(index));
    }

    private void bindGift(GiftWallItemBean giftWallItemBean) {
        // Skips drawing while the views are still null, that is, before initView has run.
        if (showText!=null&&nameText!=null&&priceText!=null){
            // A count above zero means the gift is owned, which gives the enabled-style label and
            // a colored icon. Zero or less gives the grey label and a greyed icon.
            if (giftWallItemBean.getCount()>0){//已经获得
                showText.setText("已获得");
                showText.setBackgroundResource(R.drawable.common_button_enabled_style_new);
                ImageLoader.getInstance().loadImage(giftImage,giftWallItemBean.getIconUrl());
            }else {//没获得
                showText.setText("未获得");
                showText.setBackgroundResource(R.drawable.common_button_unenabled_style_grey);
                ImageLoader.getInstance().loadGreyImage(giftImage,giftWallItemBean.getIconUrl() );
            }
            nameText.setText(giftWallItemBean.getGiftName());
            // The coin unit is appended to the price, e.g. 520 becomes "520金币".
            priceText.setText(giftWallItemBean.getPrice()+"金币");
        }
    }

    private void loadSvga(String giftSvgUrl) {
        if (TextUtils.isEmpty(giftSvgUrl)) {
            return;
        }
        LogUtil.d("url : " + giftSvgUrl);
        svgaView.setVisibility(View.VISIBLE);
        if (svgaLoader == null) {
            svgaLoader = new SVGAParser(getContext());
        }
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });

        try {
            svgaLoader.decodeFromURL(new URL(giftSvgUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }
            }, GiftWallShowDialog::ignoreList);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    private static void ignoreList(List list) { }

}
