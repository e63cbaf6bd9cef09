/*
 * Stand-in for the Agora voice engine's event handler (a device engine whose native code can't run
 * on the JVM): the events the app handles.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RemoteAudioStats {
        public int networkTransportDelay;
    }
}
