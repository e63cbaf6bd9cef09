/*
 * Voice engine callbacks that RoomManager posts onto the main thread, to the single listener it
 * holds.
 */
package com.obrivex.module_base.manager;

import java.util.HashMap;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音引擎的事件
 */
public interface RoomEventListener {

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    /**
     * key 为正在说话的用户 id
     */
    void onSpeakingUpdate(HashMap<String, Integer> speakingMap);
}
