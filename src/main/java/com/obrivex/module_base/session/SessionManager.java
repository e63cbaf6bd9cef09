/*
 * Singleton for the logged-in user's session; every getter returns null until login has run.
 * RoomManager and ImManager read the user from here.
 */
package com.obrivex.module_base.session;

import com.obrivex.module_base.base_api.res_data.UserInfo;

/**
 * 当前登录用户的会话：用户信息、IM 账号、配置文案和通知频道
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private UserInfo userInfo;
    private String account;
    private Config config;
    private ChatInfo chatInfo;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void login(UserInfo userInfo, String account, Config config, ChatInfo chatInfo) {
        // Replaces all four values together; passing nulls clears the session.
        this.userInfo = userInfo;
        this.account = account;
        this.config = config;
        this.chatInfo = chatInfo;
    }

    public String getUserId() {
        // Returns null before login instead of throwing. RoomManager parses this id as the voice
        // uid.
        return userInfo == null ? null : userInfo.getUserId();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAccount() {
        return account;
    }

    public Config getConfig() {
        return config;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public static class Config {

        private String roomNoticeMsg;
        private String welcomeMSg;

        public String getRoomNoticeMsg() {
            return roomNoticeMsg;
        }

        public String getWelcomeMSg() {
            return welcomeMSg;
        }
    }

    public static class ChatInfo {

        private String notifyChannel;

        public String getNotifyChannel() {
            return notifyChannel;
        }
    }
}
