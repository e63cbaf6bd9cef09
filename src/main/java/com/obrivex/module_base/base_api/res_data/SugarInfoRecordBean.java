/*
 * Pairs a title, exposed as getName/setName and starting as an empty string rather than null, with
 * a list of QtghRecordBean that is null until set.
 */
package com.obrivex.module_base.base_api.res_data;

import java.util.List;

public class SugarInfoRecordBean {
    private String title = "";

    private List<QtghRecordBean> list;

    public List<QtghRecordBean> getList() {
        return list;
    }

    public void setList(List<QtghRecordBean> list) {
        this.list = list;
    }

    public String getName() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }
}
