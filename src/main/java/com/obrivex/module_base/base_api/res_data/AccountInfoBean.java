/*
 * Gson model of the account info reply, read from AccountService.getAccountInfo.
 */
package com.obrivex.module_base.base_api.res_data;

public class AccountInfoBean {

    /**
     * 积分余额，单位为分
     */
    private int cash;

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
