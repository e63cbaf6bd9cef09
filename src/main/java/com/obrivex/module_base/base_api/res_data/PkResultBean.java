/*
 * Read-only; Gson fills value and avatarts by matching the JSON keys to these field names.
 */
package com.obrivex.module_base.base_api.res_data;

import java.util.List;

/**
 * PK 一方的分数和头像；下标 0 为红方，1 为蓝方
 */
public class PkResultBean {

    private int value;
    private List<String> avatarts;

    public int getValue() {
        return value;
    }

    public List<String> getAvatarts() {
        return avatarts;
    }
}
