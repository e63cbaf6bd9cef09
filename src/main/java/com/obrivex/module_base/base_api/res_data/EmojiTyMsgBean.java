/*
 * Extends TyMsgBean with an emoji id and result, which have setters but no getters here.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 表情消息：content 是表情图片地址，result 是表情的玩法结果
 */
public class EmojiTyMsgBean extends TyMsgBean {

    private int id;
    private int result;

    public void setId(int id) {
        this.id = id;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
