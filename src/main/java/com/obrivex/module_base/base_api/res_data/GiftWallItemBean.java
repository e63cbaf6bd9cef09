/*
 * Read-only Gson model; nothing is computed locally, so whether a gift counts as owned comes only
 * from getCount().
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 礼物墙上的一个礼物；count 是收到的个数，0 表示未获得
 */
public class GiftWallItemBean {

    private String giftName;
    private String iconUrl;
    private int price;
    private int count;

    public String getGiftName() {
        return giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
