/*
 * Stand-in for the Agora voice engine: joins and leaves a channel and mutes the microphone, and
 * keeps the handler it was created with so that events can be delivered as the engine would.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private boolean muted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    /** The engine last created, as the device holds it. */
    public static RtcEngine get() {
        return instance;
    }

    public IRtcEngineEventHandler getHandler() {
        return handler;
    }

    /**
     * Only records the name; Agora's engine connects and reports the join through the handler.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        this.muted = muted;
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isMuted() {
        return muted;
    }
}
