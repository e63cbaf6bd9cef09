/*
 * Read-only sync model holding only a room's long hot value.
 */
package com.obrivex.module_base.base_api.res_data;

public class RoomInfoSyncBean {

    private long hotValue;

    public long getHotValue() {
        return hotValue;
    }
}
