/*
 * Carries two plain int counts, highLightCnt and totalCnt, that read 0 until set; nothing here
 * keeps highLightCnt at or below totalCnt.
 */
package com.obrivex.module_base.base_api.res_data;

public class GiftWallDescBean {
    private int highLightCnt;
    private int totalCnt;

    public int getHighLightCnt() {
        return highLightCnt;
    }

    public void setHighLightCnt(int highLightCnt) {
        this.highLightCnt = highLightCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }
}
