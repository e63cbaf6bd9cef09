/*
 * Holds one exchange option; every field has a getter and a setter, so selection can be flipped on
 * the same object the list shows.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 金币兑换的一项；selected 只在本地记录选中状态
 */
public class ExchangeItemBean {

    private int itemId;
    private int targetValue;
    /**
     * Starts as false after parsing when the reply lacks it.
     */
    private boolean selected;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
