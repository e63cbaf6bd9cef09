/*
 * seatIndex, locked and mute come only from parsing; the user fields and micSpeaking have setters,
 * so a seat can be changed locally.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 一个麦位；userId 为空表示空麦位，micSpeaking 只在本地记录是否正在说话
 */
public class SeatListBean {

    private int seatIndex;
    private String userId;
    private String nickname;
    private String avatar;
    private boolean locked;
    private boolean mute;
    private boolean micSpeaking;

    public int getSeatIndex() {
        return seatIndex;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Changing the occupant also needs setNickname and setAvatar, because this setter touches only
     * userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isMicSpeaking() {
        return micSpeaking;
    }

    /**
     * Parsing leaves it false unless the JSON has micSpeaking, so each freshly loaded list starts
     * silent.
     */
    public void setMicSpeaking(boolean micSpeaking) {
        this.micSpeaking = micSpeaking;
    }
}
