/*
 * Holds the whole client state as public, mutable fields in one object: login inputs, platform
 * session flags, the user's rights, inputs the next command reads, the current device and the
 * playback. Nothing here is synchronized, so fields written on one thread and read by tasks on the
 * command thread depend on the callers' ordering. The inner classes DeviceTree and
 * ChannelNavigator are non-static. They write or read this object's rootId and playNode, and ask
 * ClientManager for the SDK and the camera list.
 */
package com.syrovan.task;

import com.syrovan.api.HMDefines;

/**
 * The client's state: login parameters, the platform session, the user's rights, the current
 * device and the playback. ClientManager hands out this one object under getSession(),
 * getConfig(), getData(), getDataCenter() and getLoginInfo().
 */
public final class State {

    /** Where and as whom to log in. The platform address defaults to this machine. */
    public static final class LoginInfo {
        public String ip = "127.0.0.1";
        public short port = 8080;
        public String user;
        public String password;
        public String model;
        public String version;
    }

    /** The logged-in user's platform settings. */
    public static final class UserInfo {
        /** Non-zero: devices are reached through the transfer (relay) server. */
        public int useTransferService;
    }

    /** The result of the last device login. */
    public static final class LoginResult {
        /** 0 = the login failed. */
        public int loginHandle;
    }

    /** The node and channel the live view plays. */
    public static final class PlayNode {
        public int nodeId;
        public int channel;

        /**
         * Sets both fields at once. For a node of type 2, the navigator looks up channel, not
         * nodeId, among the playable nodes.
         */
        public void set(int nodeId, int channel) {
            this.nodeId = nodeId;
            this.channel = channel;
        }
    }

    /** Steps through the playable nodes (devices, and DVS channels) from the one playing: for a DVS, its channel node. */
    public final class ChannelNavigator {

        /** The next playable node after the one playing, or -1. */
        public int nextChannel() {
            return step(1);
        }

        /** The playable node before the one playing, or -1. */
        public int previousChannel() {
            return step(-1);
        }

        /**
         * Builds the list afresh on each call from ClientManager's cameras. A node of type 2 adds
         * each of its child channel node ids in order; any other node adds itself. For cameras A,
         * B (type 2, channel nodes b0 and b1) and C, the list is A, b0, b1, C; with b1 playing,
         * next gives C and previous gives b0.
         */
        private int step(int direction) {
            ClientManager cm = ClientManager.getInstance();
            java.util.List<Integer> playable = new java.util.ArrayList<Integer>();
            for (int i = 0; i < cm.getCameraCount(); i++) {
                int device = cm.getCameraIdAt(i);
                if (cm.getNodeType(device) == 2) {
                    for (int c = 0; c < cm.getChildCount(device); c++) {
                        playable.add(cm.getChannelNodeId(device, c));
                    }
                } else {
                    playable.add(device);
                }
            }
            // For a playing node of type 2, channel is compared with channel node ids, so it
            // matches only when it holds such an id.
            int at = playable.indexOf(cm.getNodeType(playNode.nodeId) == 2 ? playNode.channel : playNode.nodeId);
            int next = at + direction;
            // Returns -1 when the playing node is not in the list or the step goes past either
            // end. There is no wrap-around, so stepping past C in the example above gives -1.
            return at < 0 || next < 0 || next >= playable.size() ? -1 : playable.get(next);
        }
    }

    /** The device tree as the platform last sent it. */
    public final class DeviceTree {

        /** Takes the tree's root again, after the tree was fetched or sorted. */
        public void refresh() {
            // Writes the outer State's rootId, which other code reads as the tree root.
            rootId = ClientManager.getInstance().getSdk().getRootNodeId();
        }
    }

    /** A device being viewed: what runs on it and what it can do. */
    public static final class Device {
        public boolean loggedIn;
        public boolean videoPlaying;
        public boolean audioPlaying;
        public boolean talking;
        public boolean recording;
        public boolean armed;
        /** Where the next snapshot is saved. */
        public String capturePath;
        /** Where the running recording goes. */
        public String recordPath;
        /** What each channel can do; null until the capacities are fetched. */
        public HMDefines.ChannelCapacity[] channels;
        public int currentChannel;
        public final Capabilities capabilities = new Capabilities();

        public static final class Capabilities {
            /** 0 none, 1 or 2: the device has a third stream. */
            public int supportThirdStream;
        }
    }

    /** Local or remote playback of a record file. */
    public static final class Playback {
        public boolean isLocalPlayback;
        public String localRecordDir;
        /** The local file's length, in ms. */
        public final RecordInfo recordInfo = new RecordInfo();
        /** The remote file's length, in s. */
        public final ContinuousRecord continuousRecord = new ContinuousRecord();
        /**
         * Package-private, so only code in this package sets the local file and the remote
         * parameters.
         */
        String localPath;
        HMDefines.RemotePlaybackParm remoteParm;

        public static final class RecordInfo {
            public int recordLength;
        }

        public static final class ContinuousRecord {
            public int continuousTime;
        }
    }

    public final LoginInfo loginInfo = new LoginInfo();
    public String webServiceAddress = "";
    /** 3 = a private platform whose address the user sets. */
    public int netType = 3;
    /** Registration and password recovery: 1 by mobile, otherwise by mail. */
    public int loginMode;
    public final UserInfo userInfo = new UserInfo();

    /**
     * Four separate flags with no enforced relation between them; the timer tick acts only on
     * loggedIn.
     */
    public boolean connecting;
    public boolean connected;
    public boolean loggedIn;
    public boolean online;
    /** The platform session (SDK server id) of the logged-in user. */
    public int serverId;
    /** The user's id at the web service. */
    public int userId;
    /** 0 no network, 1 Wi-Fi (or other), 2 mobile. */
    public int networkState;
    /** The tree's root node; 0 = no tree. */
    public int rootId;
    public final DeviceTree deviceTree = new DeviceTree();

    public boolean canRecord;
    public boolean canPtz;
    public boolean canDelete;
    public boolean canAlarm;
    public boolean canAddDevice;
    public boolean canQueryAlarms;
    public boolean canViewRemoteRecord;
    /** The stream the user prefers: 1 main, 2 sub. */
    public int streamMode;

    public String servicePhone;
    public String copyrightText;
    /** A newer app on the platform, or null. */
    public HMDefines.UpgradeInfo updateInfo;
    public String appVersion;
    public String pushToken;
    public boolean hasPushMessage;
    public boolean isAppRunning;
    public boolean mainPageShown;
    public boolean pendingRefresh;
    public int unreadCount;

    /** The node the next device command works on. */
    public int nodeId;
    /** The device login the device commands use. */
    public int loginHandle;
    /** 0 = logged in with a platform account. */
    public int loginType;
    /** 1 = a play mode without PTZ. */
    public int playMode;
    /** Privacy mode to set on a device: 1 on. */
    public int privacyMode;
    public String keyword = "";
    /** The SN of the device to bind. */
    public String sn;
    /** Accounts: the mobile or mail, the code sent to it, the new password. */
    public String contact;
    public String captcha;
    public String newPassword;
    /** Push: the devices' SNs (comma separated) and the mode. */
    public String pushDevices = "";
    public int pushMode;
    public final PlayNode playNode = new PlayNode();
    public final ChannelNavigator channelNavigator = new ChannelNavigator();

    /** Inputs of the open, talk and switch commands. */
    HMDefines.OpenVideoParam videoParam;
    HMDefines.OpenAudioParam audioParam;
    HMDefines.OpenTalkParam talkParam;
    /** Inputs of the LAN device login. */
    String lanIp;
    short lanPort;
    String lanSn;
    String lanUser;
    String lanPassword;

    /**
     * Private and final: callers get this one LoginResult from getLoginResult and change its
     * fields in place rather than replacing it.
     */
    private final LoginResult loginResult = new LoginResult();
    /**
     * Null until setCurrentDevice is called from this package. getCurrentDevice and getDevice both
     * return this same field.
     */
    private Device currentDevice;
    private final Playback playback = new Playback();

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /** The device being viewed, or null. */
    public Device getCurrentDevice() {
        return currentDevice;
    }

    /** getCurrentDevice(), under the name the live view uses. */
    public Device getDevice() {
        return currentDevice;
    }

    /**
     * Package-private, so only the task package changes which device is current; passing null
     * clears it.
     */
    void setCurrentDevice(Device device) {
        currentDevice = device;
    }

    public Playback getPlayback() {
        return playback;
    }
}
