/*
 * Read-only model of one emoji from CommonApi.getEmojis: a numeric id and an image url.
 */
package com.obrivex.module_base.base_api.res_data;

public class EmojiItemBean {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
