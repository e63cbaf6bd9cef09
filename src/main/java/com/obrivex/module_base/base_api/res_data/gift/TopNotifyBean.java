package com.obrivex.module_base.base_api.res_data.gift;

public class TopNotifyBean {
}
