/*
 * Stand-in for the Agora voice engine's event handler (a device engine whose native code can't run
 * on the JVM): the events the app handles. RtcEngine keeps the handler so that a test or a try can
 * deliver them as the engine would.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RemoteAudioStats {
        public int networkTransportDelay;
    }

    public static class AudioVolumeInfo {
        /** 0 is the local user. */
        public int uid;
        public int volume;
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
