/*
 * Read-only model holding one red packet's packageId string.
 */
package com.obrivex.module_base.base_api.res_data;

public class RoomRedpacketBean {

    private String packageId;

    public String getPackageId() {
        return packageId;
    }
}
