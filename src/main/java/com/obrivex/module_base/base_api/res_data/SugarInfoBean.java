/*
 * Groups data keyed by gameId: counts (allowCnt, joinCnt), a cost, a countdown, status and type
 * codes, the next game time as text, and lists of avatars, awarded QtghRecordBean users and user
 * ids. Fields are filled through setters and read back unchanged; no method computes or checks
 * anything, and lists stay null until set.
 */
package com.obrivex.module_base.base_api.res_data;

import java.util.List;

public class SugarInfoBean {

    private int allowCnt;
    private List<String> avatarList;
    /**
     * Entries carry their own isBest flag next to bestUserId here; this class does not keep the
     * two in step.
     */
    private List<QtghRecordBean> awardUserList;
    private int bestUserId;
    private int costCoin;
    private int countDown;
    private int gameId;
    private int joinCnt;
    private String nextGameTime;
    /**
     * status and type are bare ints; this class gives no meaning to their values.
     */
    private int status;
    private int type;
    /**
     * Boxed Integer elements, so userIdList.contains(bestUserId) autoboxes the int and matches by
     * equals; a null element would throw if unboxed.
     */
    private List<Integer> userIdList;

    public int getAllowCnt() {
        return allowCnt;
    }

    public void setAllowCnt(int allowCnt) {
        this.allowCnt = allowCnt;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public List<QtghRecordBean> getAwardUserList() {
        return awardUserList;
    }

    public void setAwardUserList(List<QtghRecordBean> awardUserList) {
        this.awardUserList = awardUserList;
    }

    public int getBestUserId() {
        return bestUserId;
    }

    public void setBestUserId(int bestUserId) {
        this.bestUserId = bestUserId;
    }

    public int getCostCoin() {
        return costCoin;
    }

    public void setCostCoin(int costCoin) {
        this.costCoin = costCoin;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getJoinCnt() {
        return joinCnt;
    }

    public void setJoinCnt(int joinCnt) {
        this.joinCnt = joinCnt;
    }

    public String getNextGameTime() {
        return nextGameTime;
    }

    public void setNextGameTime(String nextGameTime) {
        this.nextGameTime = nextGameTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }
}
