/*
 * Holds one user entry: an int sugarCnt, a best flag, avatar, userId, nickname, joinTime and an
 * icon, all as plain fields with accessors.
 */
package com.obrivex.module_base.base_api.res_data;

public class QtghRecordBean {

    private int sugarCnt;
    private boolean best;
    private String avatar;
    /**
     * Kept as a String, while SugarInfoBean stores bestUserId as int and userIdList as Integer, so
     * matching ids across the two needs a conversion.
     */
    private String userId;
    /**
     * Exposed as getGiftIcon/setGiftIcon, so code looking for accessors by the sugarIcon name will
     * not find them.
     */
    private String sugarIcon;
    private String nickname;
    private String joinTime;

    public String getGiftIcon() {
        return sugarIcon;
    }

    public void setGiftIcon(String sugarIcon) {
        this.sugarIcon = sugarIcon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSugarCnt() {
        return sugarCnt;
    }

    public void setSugarCnt(int sugarCnt) {
        this.sugarCnt = sugarCnt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
