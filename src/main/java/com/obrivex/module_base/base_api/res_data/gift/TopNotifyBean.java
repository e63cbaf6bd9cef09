/*
 * Read-only model whose only field is the notice text.
 */
package com.obrivex.module_base.base_api.res_data.gift;

/**
 * 顶部通知
 */
public class TopNotifyBean {

    private String content;

    public String getContent() {
        return content;
    }
}
