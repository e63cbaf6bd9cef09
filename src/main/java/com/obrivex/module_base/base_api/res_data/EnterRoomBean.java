/*
 * Collects a room-entry effect through setters, then isShow decides whether anything needs
 * playing; content and vehicle can be read back, while the avatar and nickname can only be set.
 */
package com.obrivex.module_base.base_api.res_data;

import android.text.TextUtils;

/**
 * 进房特效；有特效或座驾时才需要播放
 */
public class EnterRoomBean {

    private String entryEffect;
    private String content;
    private String fromAvatar;
    private String fromNickName;
    private String vehicle;

    public boolean isShow() {
        // True if entryEffect has text, or if vehicle has text other than the literal "null"; for
        // example, an empty entryEffect with vehicle "null" gives false.
        return !TextUtils.isEmpty(entryEffect) || (!TextUtils.isEmpty(vehicle) && !"null".equals(vehicle));
    }

    public String getContent() {
        return content;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setEntryEffect(String entryEffect) {
        this.entryEffect = entryEffect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
