// A stand-in for the device SDK's data definitions (HMDefines): the structures the app passes to
// and gets from the SDK object HMSdk. Plain fields, no-arg constructors.
package com.syrovan.api;

public final class HMDefines {

    private HMDefines() {
    }

    /** The position of a channel node under its device. */
    public static class ChannelInfo {
        public int index;
    }

    /** What one channel of a device can do. */
    public static class ChannelCapacity {
        public int talkSupport;
        public int audioSupport;
        public int ptzSupport;
        public int audioCodeType;
        public int audioSample;
        public int audioChannel;
    }

    /** Devices under a node: all of them and those online. */
    public static class NodeCount {
        public int onlineCount;
        public int totalCount;
    }

    /** On-screen text of a running video. */
    public static class OSDInfo {
        public String context;
        public boolean isShow;
        // --- added for live ---
        /** Text colour as 0x00BBGGRR (0 = unset); position on a 1280x720 grid. */
        public int text_color;
        public int position_x;
        public int position_y;
    }

    /** A device found by LAN search. */
    public static class LanSearchInfo {
        public String ip;
        public String sn;
        public String name;
        public int port;
        public int channelCount;
    }

    public static class OpenVideoParam {
        public int channel;
        public int codeStream;
        public int videoType;
    }

    public static class OpenVideoRes {
    }

    public static class OpenAudioParam {
        public int channel;
    }

    public static class OpenAudioRes {
    }

    public static class OpenTalkParam {
        public int channel;
        public int audioEncode;
        public int sample;
        public int audioChannel;
    }

    public static class RemoteFindFileParam {
        public String startTime;
        public String stopTime;
        public String month;
        public int recordType;
        public int searchMode;
        public int channel;
    }

    /** A record file on a device, as found by HMSdk.findRemoteFiles. */
    public static class RecordFileInfo {
        public String fileName;
        public String startTime;
        public String stopTime;
        public int recordType;
        public int channel;
    }

    public static class RemotePlaybackParm {
        public String fileName;
        public String key;
        public int channel;
        public int playbackMode;
        public int playbackTime;
    }

    public static class RemotePlaybackRes {
    }

    public static class LocalPlaybackRes {
    }

    /** A newer app on the platform server: its version ("vX.Y.Z"), apk URL and release notes. */
    public static class UpgradeInfo {
        public String version;
        public String url;
        public String releaseNotes;
    }

    /** The push registration the app uploads for a user. */
    public static class DeviceToken {
        public String serverAddr;
        public short serverPort;
        public String userName;
        public String deviceToken;
        public String timestamp;
        public String startTime;
        public String endTime;
        public String sn;
        public String key;
        public String sound;
        public int deviceType;
        public int forAll;
        public int status;
    }
}
