/*
 * Read-only Gson model of one banner from CommonApi.getBanners: an image address plus a click
 * route.
 */
package com.obrivex.module_base.base_api.res_data;

public class BannerRes {

    private String img;
    /**
     * 点击后的去处："HYJLDialog" 等弹窗名、http 网页、"SUGARDialog" 开头或其它路由
     */
    private String androidRouter;

    public String getImg() {
        return img;
    }

    public String getAndroidRouter() {
        return androidRouter;
    }
}
