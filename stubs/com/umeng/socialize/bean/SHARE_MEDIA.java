/*
 * Stand-in for Umeng share's platforms (a social service).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信好友"), WEIXIN_CIRCLE("朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
