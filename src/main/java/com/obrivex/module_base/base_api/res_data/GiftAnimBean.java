/*
 * Read-only Gson model of one gift event: the sender's nickname, the gift name and an int count.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 送礼动画：谁送了几个什么礼物
 */
public class GiftAnimBean {

    private String fromNickname;
    private String giftName;
    private int count;

    public String getFromNickname() {
        return fromNickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
    }
}
