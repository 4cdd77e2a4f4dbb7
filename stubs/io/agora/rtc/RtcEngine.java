// Stand-in for Agora RTC's RtcEngine (the served SDK needs native libraries that can't load here): the
// members the app calls, without media. Engines of this process that join the same channel name meet in
// it: each one's handler hears the others join (and, with video enabled, their first video frame), leave
// and mute, on the calling thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static int lastUid;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean video;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Context and appId are ignored and this never fails, unlike the SDK's create, which declares
     * Exception and loads its native engine.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** The real SDK frees its native engine here; these engines hold nothing once they have left. */
    public static synchronized void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    /**
     * The canvas is ignored, so nothing is drawn in its view, where the SDK renders that uid's
     * video.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * The SDK joins asynchronously and calls handlers later on its own thread; here the callbacks
     * have all run before this returns, with zero elapsed times and a 0 x 0 video size, and the
     * token is not checked.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : ++lastUid;
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        for (RtcEngine other : others) {
            other.handler.onUserJoined(uid, 0);
            handler.onUserJoined(other.uid, 0);
            if (video && other.video) {
                other.handler.onFirstRemoteVideoDecoded(uid, 0, 0, 0);
                handler.onFirstRemoteVideoDecoded(other.uid, 0, 0, 0);
            }
        }
        return 0;
    }

    public int leaveChannel() {
        for (RtcEngine other : others(true)) other.handler.onUserOffline(uid, 0); // USER_OFFLINE_QUIT
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        for (RtcEngine other : others(false)) other.handler.onUserMuteAudio(uid, muted);
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        for (RtcEngine other : others(false)) other.handler.onUserMuteVideo(uid, muted);
        return 0;
    }

    /** The other engines in this one's channel; with leave, this one leaves it. */
    private List<RtcEngine> others(boolean leave) {
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channel == null ? null : channels.get(channel);
            if (members == null) return new ArrayList<>();
            List<RtcEngine> others = new ArrayList<>(members);
            others.remove(this);
            if (leave) {
                members.remove(this);
                if (members.isEmpty()) channels.remove(channel);
                channel = null;
            }
            return others;
        }
    }
}
