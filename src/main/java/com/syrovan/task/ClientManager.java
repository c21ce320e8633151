/*
 * Each request stores its inputs in the shared State before queuing a command, and the worker that
 * later runs on the command thread reads them from State, not from arguments. If a second request
 * overwrites those fields before the first one runs, it changes what the first one sends. Workers
 * return 0 or another code (connectServer returns null or an error string) and update State; the
 * task turns that into the result code for the screen. Session calls use state.serverId from
 * connectServer, tree queries use state.rootId from getTree, and device calls use
 * state.loginHandle from a device login, so the order is platform login, tree, then device login.
 * The sync calls below skip the queue and run on the caller's thread.
 */
package com.syrovan.task;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.api.HMSdk;
import com.syrovan.app.YunApplication;

import org.json.JSONObject;

/**
 * The client's hub. Screens make requests here; each request queues a command on the command
 * thread (CommandHandler), whose task calls one of the workers below and posts a result code to
 * the current screen. The state (getSession() and its other names) and the device SDK (getSdk()
 * and its other names) are one object each.
 */
public final class ClientManager {

    /**
     * Created lazily by getInstance and never replaced, so every screen shares one State, one SDK
     * object and one command queue.
     */
    private static ClientManager instance;

    /**
     * Requests write their inputs here and workers read them, so this object is how a request
     * hands data to its worker.
     */
    private final State state = new State();
    private final HMSdk sdk = new HMSdk();
    private final EventManager eventManager = new EventManager();
    /**
     * Every execute() below queues on this handler, so workers run one at a time in the order they
     * were queued.
     */
    private final CommandHandler command = new CommandHandler(eventManager);
    /** A command to run once the screen asks for the next one (runNextTask). */
    private int nextCommand;

    private ClientManager() {
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot build two hubs with
     * separate State and SDK objects.
     */
    public static synchronized ClientManager getInstance() {
        if (instance == null) {
            instance = new ClientManager();
        }
        return instance;
    }

    // ---- the state, the SDK, the event manager --------------------------------------------------

    public State getSession() {
        // Every State alias returns this same object, so a field set through getConfig() is the
        // one read through getSession().
        return state;
    }

    public State getConfig() {
        return state;
    }

    public State getData() {
        return state;
    }

    public State getDataCenter() {
        return state;
    }

    public State getLoginInfo() {
        return state;
    }

    /**
     * The four SDK getters return the same HMSdk, so callbacks set through one apply to all.
     */
    public HMSdk getSdk() {
        return sdk;
    }

    public HMSdk getDeviceSdk() {
        return sdk;
    }

    public HMSdk getNativeApi() {
        return sdk;
    }

    public HMSdk getNetwork() {
        return sdk;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    // ---- requests: start, login, tree ---------------------------------------------------------------

    /** Initialises the SDK: 11 / 21. */
    public void start() {
        // Set before the command is queued, so it is already true while the init is pending;
        // exitApp sets it back to false.
        state.isAppRunning = true;
        command.execute(CommandHandler.INIT_SDK);
    }

    /** Checks the SDK status: 1110 / 1111. */
    public void init() {
        command.execute(CommandHandler.CHECK_STATUS);
    }

    /** Asks the platform for a newer app than this version: 13 (newer, in updateInfo) / 23. */
    public void checkAppVersion(String appVersion) {
        // Stored first because the worker compares the platform's offered version against
        // state.appVersion.
        state.appVersion = appVersion;
        command.execute(CommandHandler.UPGRADE_INFO);
    }

    /** Logs in to the platform with loginInfo: 101 / 201 with the reason. */
    public void login() {
        // Stays true until connectServer fails or disconnectServer clears it.
        state.connecting = true;
        command.execute(CommandHandler.CONNECT_SERVER);
    }

    /** Logs out of the platform: 102 / 202. */
    public void logout() {
        command.execute(CommandHandler.DISCONNECT_SERVER);
    }

    /** logout(), under the name the login screen's handler uses. */
    public void cancelLogin() {
        logout();
    }

    /** 103 / 203. */
    public void requestDeviceList() {
        command.execute(CommandHandler.GET_DEVICE_LIST);
    }

    /** 104 / 204. */
    public void requestUserInfo() {
        command.execute(CommandHandler.GET_USER_INFO);
    }

    /** 105 / 205. */
    public void requestTransferInfo() {
        command.execute(CommandHandler.GET_TRANSFER_INFO);
    }

    /** 107 / 207. */
    public void requestTree() {
        command.execute(CommandHandler.GET_TREE);
    }

    /** Fetches the tree again for the device list screen: 108 / 208. */
    public void connectDirectly() {
        command.execute(CommandHandler.REFRESH_LOCAL_DEVICES);
    }

    /** 141 / 241. */
    public void sortTree() {
        command.execute(CommandHandler.SORT_TREE);
    }

    /** Keeps the keyword for the next refreshTree(). */
    public void search(String keyword) {
        // Nothing is queued here; the keyword takes effect only when refreshTree queues the
        // filter.
        state.keyword = keyword;
    }

    /** Shows the nodes matching the keyword: 142 / 242. */
    public void refreshTree() {
        command.execute(CommandHandler.FILTER_TREE);
    }

    /** Asks the platform for the device list again (the list's pull-down refresh): 103 / 203. */
    public void clearCache() {
        command.execute(CommandHandler.GET_DEVICE_LIST);
    }

    /** Unbinds a device from the account: 139 / 239. */
    public void deleteDevice(int deviceNode) {
        // Overwrites state.nodeId, the same field selectNode sets, so after a delete the selected
        // node id is the deleted one until another node is selected.
        state.nodeId = deviceNode;
        command.execute(CommandHandler.UNBIND_DEVICE);
    }

    /** After a device was deleted, the tree is sorted again: 141 / 241 reload the list. */
    public void onDeviceDeleted() {
        sortTree();
    }

    /** Runs the command left for later (the SDK release after logging out on exit), if any. */
    public void runNextTask() {
        // 0 means nothing is pending; the field is cleared after queuing, so a left-over command
        // runs only once.
        if (nextCommand != 0) {
            command.execute(nextCommand);
            nextCommand = 0;
        }
    }

    /** Logs out, then, on the screen's runNextTask, releases the SDK: 102 / 202, then 12 / 22. */
    public void exitApp() {
        state.isAppRunning = false;
        // Set before the disconnect is queued, so the SDK release runs only when the screen calls
        // runNextTask after the logout result.
        nextCommand = CommandHandler.UNINIT_SDK;
        command.execute(CommandHandler.DISCONNECT_SERVER);
    }

    /** Drops the queued commands and the timer. */
    public void stop() {
        // Handler.removeCallbacksAndMessages(null) removes every pending message and runnable,
        // including the timer; clearing nextCommand also cancels an SDK release that exitApp left
        // pending.
        command.removeCallbacksAndMessages(null);
        nextCommand = 0;
    }

    /** Uploads the push registration (PushConfig's token): 149 / 249. */
    public void uploadPushToken() {
        command.execute(CommandHandler.SAVE_TOKEN);
    }

    /** Sets which devices push alarms, and how: 156 / 256. */
    public void setPushDevices(String snList, int pushMode) {
        // Both values are stored before queuing; setServerPrivacy sends them with state.serverId,
        // so this needs a logged-in session.
        state.pushDevices = snList;
        state.pushMode = pushMode;
        command.execute(CommandHandler.SET_SERVER_PRIVACY);
    }

    // ---- requests: accounts -------------------------------------------------------------------------

    /** Keeps the name to register and checks it is free: 143 (free) / 243 (taken). */
    public void saveUserName(String userName) {
        // Writes loginInfo.user, the field login also uses, so the checked name becomes the login
        // name.
        state.loginInfo.user = userName;
        command.execute(CommandHandler.CHECK_USER_EXIST);
    }

    /** Sends a code to a mobile number or mail address: 146 / 246. */
    public void requestCaptcha(String target) {
        state.contact = target;
        command.execute(CommandHandler.REQUEST_CAPTCHA);
    }

    /** Registers loginInfo.user with loginInfo.password: 145 / 245. */
    public void requestRegisterByEmail(String mail) {
        state.contact = mail;
        command.execute(CommandHandler.REGISTER_BY_EMAIL);
    }

    /** Registers loginInfo.user with loginInfo.password: 144 / 244. */
    public void requestRegisterByMobile(String mobile, String code) {
        state.contact = mobile;
        // registerByMobile returns -1 without calling the SDK when this code is null or empty.
        state.captcha = code;
        command.execute(CommandHandler.REGISTER_BY_MOBILE);
    }

    /** Sets a user's password, checked by the code sent to the mobile: 148 / 248. */
    public void requestResetPasswordByMobile(String userName, String mobile, String code, String password) {
        state.loginInfo.user = userName;
        state.contact = mobile;
        state.captcha = code;
        // resetPasswordByMobile sends the new password only when the code is non-empty; otherwise
        // it returns -1 at once.
        state.newPassword = password;
        command.execute(CommandHandler.RESET_PASSWORD_BY_MOBILE);
    }

    /** Mails a user a link to set a new password: 147 / 247. */
    public void requestResetPasswordByEmail(String userName, String mail) {
        state.loginInfo.user = userName;
        state.contact = mail;
        command.execute(CommandHandler.RESET_PASSWORD_BY_EMAIL);
    }

    // ---- requests: live view ------------------------------------------------------------------------

    /** Makes a node the one viewed; its device gets a fresh state. */
    public void selectNode(int node) {
        state.nodeId = node;
        // A fresh Device drops the flags, channels and paths of the previous node; this happens
        // even when the same node is selected again.
        state.setCurrentDevice(new State.Device());
    }

    /** Logs in to a node's device: 110 / 210. */
    public void playChannel(int node) {
        // Selects again only for another node or when no device state exists, so playing the same
        // node again keeps its channels, paths and flags.
        if (state.nodeId != node || state.getCurrentDevice() == null) {
            selectNode(node);
        }
        command.execute(CommandHandler.LOGIN_DEVICE_BY_ID);
    }

    /** Logs in to a LAN device: 109 / 209. */
    public void loginLanDevice(String ip, short port, String sn, String user, String password) {
        state.lanIp = ip;
        state.lanPort = port;
        state.lanSn = sn;
        state.lanUser = user;
        state.lanPassword = password;
        // Set to 0 because a LAN device is reached by address, not by a tree node; node-based
        // calls such as getConnectMode then read 0.
        state.nodeId = 0;
        state.setCurrentDevice(new State.Device());
        command.execute(CommandHandler.LOGIN_DEVICE);
    }

    /** Before a device login (on a worker thread): logs in to the platform again if it dropped us. */
    public void prepareConnection() {
        // A logged-in session whose user info the SDK no longer returns counts as dropped. The
        // error string from connectServer is ignored here, so a failed relogin shows only in the
        // device login that follows.
        if (state.loggedIn && sdk.getUserInfo(state.serverId) == null) {
            connectServer();
        }
    }

    /** Opens the video; its channel becomes the current device's currentChannel: 114 / 214. */
    public void openVideo(HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
        state.videoParam = param;
        // Without a selected device the channel is not recorded, but the video is still opened.
        if (state.getCurrentDevice() != null) {
            state.getCurrentDevice().currentChannel = param.channel;
        }
        openVideo();
    }

    /** Opens the video with the last parameters, or channel 0 of the user's stream: 114 / 214. */
    public void openVideo() {
        // A default is built only when no parameters are saved; later calls reuse whatever is
        // saved, including parameters from switchVideo. Example: streamMode 2 gives codeStream 2,
        // and streamMode 1 or 0 gives 1.
        if (state.videoParam == null) {
            state.videoParam = new HMDefines.OpenVideoParam();
            state.videoParam.codeStream = state.streamMode == 2 ? 2 : 1;
            state.videoParam.videoType = 1;
        }
        command.execute(CommandHandler.START_VIDEO);
    }

    /** 115 / 215. */
    public void closeVideo() {
        command.execute(CommandHandler.CLOSE_VIDEO);
    }

    /** Reopens the video with another stream: 116 / 216. */
    public void switchVideo(HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
        state.videoParam = param;
        command.execute(CommandHandler.SWITCH_HD_SD);
    }

    public void setNetworkCallback(HMCallback.NetworkCallback callback) {
        sdk.setNetworkCallback(callback);
    }

    public void setOsdCallback(HMCallback.OSDCallback callback) {
        sdk.setOsdCallback(callback);
    }

    /** Starts the opened video's data; the network callback hears how it goes. */
    public void startStream() {
        // Runs on the caller's thread, not through the queue, and uses the handle of the last
        // device login.
        sdk.startStream(state.loginHandle);
    }

    /** 118 / 218. */
    public void openAudio(HMDefines.OpenAudioParam param, HMDefines.OpenAudioRes res) {
        state.audioParam = param;
        command.execute(CommandHandler.START_AUDIO);
    }

    /** 121 / 221. */
    public void stopListen() {
        command.execute(CommandHandler.CLOSE_AUDIO);
    }

    /** 122 / 222. */
    public void openTalk(HMDefines.OpenTalkParam param) {
        state.talkParam = param;
        command.execute(CommandHandler.START_TALK);
    }

    /** 125 / 225. */
    public void stopTalk() {
        command.execute(CommandHandler.CLOSE_TALK);
    }

    /** Records the video into a file: 133 / 233. */
    public void startRecord(String path) {
        if (state.getCurrentDevice() != null) {
            state.getCurrentDevice().recordPath = path;
        }
        command.execute(CommandHandler.START_LOCAL_RECORD);
    }

    /** 136 / 236. */
    public void stopRecord() {
        command.execute(CommandHandler.STOP_LOCAL_RECORD);
    }

    /** Saves a snapshot into a file: 137 with the JPEG / 237, to the arming handler. */
    public void capture(String path) {
        if (state.getCurrentDevice() != null) {
            state.getCurrentDevice().capturePath = path;
        }
        command.execute(CommandHandler.LOCAL_CAPTURE);
    }

    /** 130 / 230, to the arming handler. */
    public void arm(String password) {
        command.execute(CommandHandler.ARMING);
    }

    /** 131 / 231, to the arming handler. */
    public void disarm(String password) {
        command.execute(CommandHandler.DISARMING);
    }

    public void sendPtzCommand(int channel, int ptzCommand, int speed) {
        sdk.ptzControl(state.loginHandle, channel, ptzCommand, speed);
    }

    /** Stops video, audio, talk and recording on the current device and logs out of it. */
    public void stopAll() {
        // Read once so every stop uses the same handle; recording, talk, audio and video are all
        // stopped before the logout.
        int handle = state.loginHandle;
        if (handle != 0) {
            sdk.stopRecord(handle);
            sdk.stopTalk(handle);
            sdk.stopAudio(handle);
            sdk.stopVideo(handle);
            sdk.logoutDevice(handle);
            // Cleared so a second stopAll makes no SDK calls.
            state.loginHandle = 0;
        }
        State.Device device = state.getCurrentDevice();
        if (device != null) {
            // The flags are cleared even when there was no handle, so screens always see the
            // device as idle afterwards.
            device.loggedIn = device.videoPlaying = device.audioPlaying = device.talking = device.recording = false;
        }
    }

    // ---- requests: playback -------------------------------------------------------------------------

    /** Plays a record file of the device node parm.channel: 168 / 268. */
    public void startRemotePlayback(HMDefines.RemotePlaybackParm parm, HMDefines.RemotePlaybackRes res) {
        // The worker reads remoteParm; stopRemotePlayback later clears it, and that makes pause
        // and resume return -1.
        state.getPlayback().remoteParm = parm;
        command.execute(CommandHandler.START_REMOTE_PLAYBACK);
    }

    /** 169 / 269. */
    public void pauseRemotePlay() {
        command.execute(CommandHandler.PAUSE_REMOTE_PLAYBACK);
    }

    /** 170 / 270. */
    public void resumeRemotePlay() {
        command.execute(CommandHandler.RESUME_REMOTE_PLAYBACK);
    }

    /** Plays a local record file: 161 / 261. */
    public void startLocalPlayback(String path, HMDefines.LocalPlaybackRes res) {
        state.getPlayback().localPath = path;
        command.execute(CommandHandler.START_LOCAL_PLAYBACK);
    }

    /** 163 / 263. */
    public void pauseLocalPlayback() {
        command.execute(CommandHandler.PAUSE_PLAYBACK);
    }

    /** 164 / 264. */
    public void resumeLocalPlayback() {
        command.execute(CommandHandler.RESUME_PLAYBACK);
    }

    // ---- queries ------------------------------------------------------------------------------------

    public int getRootNodeId() {
        return state.rootId;
    }

    public int getChildCount(int node) {
        return sdk.getChildCount(node);
    }

    /** The index-th child of a node (a DVS's channels, a folder's nodes). */
    public int getChannelNodeId(int node, int index) {
        return sdk.getChildAt(node, index);
    }

    public void getNodeCount(int node, HMDefines.NodeCount count) {
        sdk.getNodeCount(node, count);
    }

    /** 1 device, 2 DVS, 3 folder, 4 channel. */
    public int getNodeType(int node) {
        return sdk.getNodeType(node);
    }

    /** The device (or DVS) a node belongs to. */
    public int getDeviceNodeId(int node) {
        return sdk.getDeviceNodeId(node);
    }

    public HMDefines.ChannelInfo getChannelInfo(int node) {
        return sdk.getChannelInfo(node);
    }

    public String getDeviceName(int node) {
        return sdk.getNodeName(node);
    }

    public String getDeviceDesc(int node) {
        return sdk.getNodeDesc(node);
    }

    /** The device's SN. */
    public String getDeviceKey(int node) {
        return sdk.getNodeGUID(node);
    }

    public boolean isOnline(int node) {
        return sdk.isOnline(node);
    }

    /** Rights bitmask: 0x2 view, 0x4 PTZ, 0x800 delete, 0x400000 record, 0x800000 alarm. */
    public int getDeviceRight(int node) {
        return sdk.getDevicePower(node);
    }

    /** 1 = privacy on. */
    public int getPrivacyState(int node) {
        return sdk.getPrivacyMode(node);
    }

    public int getFunctions(int node) {
        return sdk.getFunctions(node);
    }

    /** How the current node is reached: 1 direct, 2 punch-through, 4 relay. */
    public int getConnectMode() {
        // Uses the selected node, so after loginLanDevice, which sets nodeId to 0, it asks about
        // node 0.
        return sdk.getConnectMode(state.nodeId);
    }

    /** Devices (and DVS) of the user's tree. */
    public int getCameraCount() {
        // Counts under state.rootId, which is 0 before getTree succeeds and again after
        // disconnectServer.
        return sdk.getAllDeviceCount(state.rootId);
    }

    public int getCameraIdAt(int index) {
        return sdk.getAllDeviceAt(state.rootId, index);
    }

    /** The device node with this SN, or 0. */
    public int getDeviceId(String sn) {
        return sdk.findDeviceBySn(state.rootId, sn);
    }

    public long getServerTime() {
        return sdk.getServerTime();
    }

    /** Percent of the local file played. */
    public double getLocalPlaybackProgress() {
        return sdk.getLocalPlaybackProgress();
    }

    // ---- sync calls off the command thread ------------------------------------------------------------

    /** Sets the device's privacy mode (state.privacyMode) through state.loginHandle. 0 = OK. */
    public int setDevicePrivacy() {
        return sdk.setDevicePrivacy(state.loginHandle, state.privacyMode);
    }

    /** Logs out of state.loginHandle's device. 0 = OK. */
    public int logoutDevice() {
        int result = sdk.logoutDevice(state.loginHandle);
        // Cleared whatever the SDK returns, so later device calls use handle 0.
        state.loginHandle = 0;
        return result;
    }

    /** The remote playback stops at once. 0 = OK. */
    public int stopRemotePlayback() {
        // Returns -1 when no remote playback was started or it was already stopped. No SDK call is
        // made either way; dropping remoteParm is what later makes pause and resume report -1.
        if (state.getPlayback().remoteParm == null) {
            return -1;
        }
        state.getPlayback().remoteParm = null;
        return 0;
    }

    /** The local playback stops at once. 0 = OK. */
    public int stopLocalPlayback() {
        return sdk.stopLocalPlayback();
    }

    // ---- workers: run by the tasks on the command thread ---------------------------------------------

    int initSdk() {
        if (sdk.init() != 0) {
            return -1;
        }
        JSONObject platform = sdk.getPlatformInfo();
        // optInt gives 0, and optString the null fallback, when a key is missing.
        state.loginMode = platform.optInt("loginMode");
        state.servicePhone = platform.optString("servicePhone", null);
        state.copyrightText = platform.optString("copyright", null);
        return 0;
    }

    int uninitSdk() {
        return sdk.uninit();
    }

    int checkStatus() {
        // 0 when initialised and 1 when not; the task maps these to 1110 and 1111.
        return sdk.isInitialised() ? 0 : 1;
    }

    /** 0 when the platform offers a newer app than state.appVersion (kept in updateInfo). */
    int getUpgradeInfo() {
        // Uses loginInfo's ip and port directly, so it does not need a platform login.
        HMDefines.UpgradeInfo info = sdk.getUpgradeInfo(state.loginInfo.ip, state.loginInfo.port);
        // updateInfo is replaced on every check, so an older offer is dropped when nothing newer
        // comes back.
        state.updateInfo = info != null && isNewer(info.version, state.appVersion) ? info : null;
        return state.updateInfo != null ? 0 : -1;
    }

    private static boolean isNewer(String offered, String current) {
        // Keeps only digits and dots, then compares part by part as numbers, counting missing
        // parts as 0. Example: "v2.10.1" against "2.9" becomes [2,10,1] and [2,9]; 2 equals 2,
        // then 10 > 9, so it returns true. "2.0" against "2" compares as equal, so it returns
        // false.
        String[] a = offered.replaceAll("[^0-9.]", "").split("\\.");
        // A null current version gives no parts, so any offer with a nonzero part counts as newer.
        String[] b = current == null ? new String[0] : current.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Empty parts, such as those from "" or "1..2", count as 0; a part too large for an
            // int makes parseInt throw NumberFormatException.
            int x = i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** Logs in with loginInfo. Returns null, or why it failed. */
    String connectServer() {
        // The network state is read again on each login attempt, before the SDK call.
        state.networkState = ActivityUtil.networkState(YunApplication.instance);
        int serverId = sdk.login(state.loginInfo.ip, state.loginInfo.port, state.loginInfo.user,
                state.loginInfo.password);
        // serverId 0 means the login failed; connecting is cleared and the SDK's last error is
        // returned as the reason.
        if (serverId == 0) {
            state.connecting = false;
            return sdk.getLastError();
        }
        state.serverId = serverId;
        // The timer is queued only after a successful login; disconnectServer queues its stop.
        command.execute(CommandHandler.START_TIMER);
        return null;
    }

    String reconnectServer() {
        // The old session is logged out first, and the result is ignored, so the new login does
        // not run alongside the old server id.
        sdk.logout(state.serverId);
        return connectServer();
    }

    int disconnectServer() {
        // The timer stop is queued, so it runs after this worker. serverId and rootId are zeroed,
        // so session and tree calls made afterwards use 0.
        command.execute(CommandHandler.STOP_TIMER);
        int result = sdk.logout(state.serverId);
        state.serverId = 0;
        state.rootId = 0;
        state.connected = state.loggedIn = state.online = state.connecting = false;
        return result;
    }

    int getDeviceList() {
        return sdk.getDeviceList(state.serverId);
    }

    /** Takes the user's settings and rights. */
    int getUserInfo() {
        JSONObject user = sdk.getUserInfo(state.serverId);
        if (user == null) {
            return -1;
        }
        state.userInfo.useTransferService = user.optInt("useTransferService");
        // streamType defaults to 1 when it is absent; openVideo treats only 2 as codeStream 2.
        state.streamMode = user.optInt("streamType", 1);
        // Long.decode accepts decimal or "0x"/"#" hex, and the cast keeps the low 32 bits.
        // Example: "0x400004" sets canRecord and canPtz and leaves canDelete and canAlarm false. A
        // missing key becomes "0", which means no rights.
        int rights = (int) Long.decode(user.optString("rights", "0")).longValue();
        state.canRecord = (rights & 0x400000) != 0;
        state.canPtz = (rights & 0x4) != 0;
        state.canDelete = (rights & 0x800) != 0;
        state.canAlarm = (rights & 0x800000) != 0;
        state.canAddDevice = user.optBoolean("canAddDevice");
        state.canQueryAlarms = user.optBoolean("canQueryAlarms");
        state.canViewRemoteRecord = user.optBoolean("canViewRemoteRecord");
        return 0;
    }

    int getTransferInfo() {
        return sdk.getTransferInfo(state.serverId);
    }

    int getTree() {
        // A root id of 0 counts as no tree, and the method returns -1.
        state.rootId = sdk.getRootNodeId();
        return state.rootId != 0 ? 0 : -1;
    }

    int refreshLocalDevices() {
        // The tree is fetched only when the device list call returned 0.
        return getDeviceList() != 0 ? -1 : getTree();
    }

    int sortDeviceTree() {
        return sdk.sortTree(state.rootId);
    }

    int filterTreeByKeywords() {
        return sdk.filterTree(state.rootId, state.keyword);
    }

    /** Logs in to the LAN device of loginLanDevice. */
    int loginDevice() {
        return loggedIn(sdk.loginLanDevice(state.lanIp, state.lanPort, state.lanSn, state.lanUser,
                state.lanPassword));
    }

    /** Logs in to state.nodeId's device; getLoginResult() has the handle (0 = failed). */
    public int loginDeviceById(int loginType) {
        return loggedIn(sdk.loginDevice(state.serverId, state.nodeId, loginType));
    }

    private int loggedIn(int handle) {
        // Written even when the handle is 0, so screens reading getLoginResult() can see the
        // failure.
        state.getLoginResult().loginHandle = handle;
        if (handle == 0) {
            return -1;
        }
        state.loginHandle = handle;
        // The results of these three queries are ignored: the login counts as successful once the
        // handle is nonzero, and each query updates the current device only when one exists.
        getDeviceInfo();
        getChannelCapacity();
        getAlarmState();
        return 0;
    }

    int getDeviceInfo() {
        int thirdStream = sdk.getDeviceInfo(state.loginHandle);
        // A negative value means failure; any other value is stored as supportThirdStream.
        if (thirdStream < 0) {
            return -1;
        }
        if (state.getCurrentDevice() != null) {
            state.getCurrentDevice().capabilities.supportThirdStream = thirdStream;
        }
        return 0;
    }

    int getChannelCapacity() {
        HMDefines.ChannelCapacity[] channels = sdk.getChannelCapacity(state.loginHandle);
        if (channels == null) {
            return -1;
        }
        if (state.getCurrentDevice() != null) {
            state.getCurrentDevice().channels = channels;
        }
        return 0;
    }

    int getAlarmState() {
        int armed = sdk.getAlarmState(state.loginHandle);
        if (armed < 0) {
            return -1;
        }
        if (state.getCurrentDevice() != null) {
            // Only 1 means armed; 0 or any other nonnegative value means disarmed.
            state.getCurrentDevice().armed = armed == 1;
        }
        return 0;
    }

    int startVideo() {
        return sdk.startVideo(state.loginHandle, state.videoParam);
    }

    int stopVideo() {
        return sdk.stopVideo(state.loginHandle);
    }

    int switchHdSd() {
        // The result of the stop is ignored; only the restart with the new videoParam decides the
        // result code.
        sdk.stopVideo(state.loginHandle);
        return sdk.startVideo(state.loginHandle, state.videoParam);
    }

    int startAudio() {
        return sdk.startAudio(state.loginHandle, state.audioParam);
    }

    int closeAudio() {
        return sdk.stopAudio(state.loginHandle);
    }

    int startTalk() {
        return sdk.startTalk(state.loginHandle, state.talkParam);
    }

    int closeTalk() {
        return sdk.stopTalk(state.loginHandle);
    }

    int arm() {
        return sdk.arm(state.loginHandle, true);
    }

    int disarm() {
        return sdk.arm(state.loginHandle, false);
    }

    int startLocalRecord() {
        State.Device device = state.getCurrentDevice();
        // Returns -1 without an SDK call when no device is selected, since the file path is kept
        // on the device.
        return device == null ? -1 : sdk.startRecord(state.loginHandle, device.recordPath);
    }

    int stopLocalRecord() {
        return sdk.stopRecord(state.loginHandle);
    }

    /** A JPEG of the running video, or null. */
    byte[] localCapture() {
        return sdk.capture(state.loginHandle);
    }

    /** Binds the device state.sn to the account. */
    int bindDevice() {
        return sdk.bindDevice(state.serverId, state.sn);
    }

    int bindDeviceRetry() {
        return bindDevice();
    }

    int unbindDevice() {
        return sdk.unbindDevice(state.serverId, state.nodeId);
    }

    /** 0 when no user has the name loginInfo.user yet. */
    int checkUserExist() {
        // Inverted on purpose: 1 means the name is taken, so the task reports 143 for 0 and 243
        // otherwise.
        return sdk.userExists(state.loginInfo.user) ? 1 : 0;
    }

    int registerByMobile() {
        return state.captcha == null || state.captcha.length() == 0 ? -1
                : sdk.registerUser(state.loginInfo.user, state.loginInfo.password, state.contact);
    }

    int registerByEmail() {
        return sdk.registerUser(state.loginInfo.user, state.loginInfo.password, state.contact);
    }

    int requestCaptcha() {
        return sdk.requestCaptcha(state.contact);
    }

    int resetPasswordByEmail() {
        return sdk.resetPassword(state.loginInfo.user, null);
    }

    int resetPasswordByMobile() {
        return state.captcha == null || state.captcha.length() == 0 ? -1
                : sdk.resetPassword(state.loginInfo.user, state.newPassword);
    }

    int openLanSearch() {
        return sdk.openLanSearch();
    }

    int runLanSearch() {
        return sdk.runLanSearch();
    }

    int closeLanSearch() {
        return sdk.closeLanSearch();
    }

    int getWifiConfig() {
        return sdk.getWifiConfig(state.loginHandle);
    }

    int setServerPrivacy() {
        return sdk.setPushDevices(state.serverId, state.pushDevices, state.pushMode);
    }

    /** Plays state's local file; recordInfo.recordLength gets its length (ms). */
    int startLocalPlayback() {
        long length = sdk.startLocalPlayback(state.getPlayback().localPath);
        if (length < 0) {
            return -1;
        }
        // The length is cast to int; millisecond values above Integer.MAX_VALUE, about 24.8 days,
        // would wrap.
        state.getPlayback().recordInfo.recordLength = (int) length;
        return 0;
    }

    int pausePlayback() {
        return sdk.pauseLocalPlayback();
    }

    int resumePlayback() {
        return sdk.resumeLocalPlayback();
    }

    /** Plays state's remote file; continuousRecord.continuousTime gets its length (s). */
    int startRemotePlayback() {
        int length = sdk.startRemotePlayback(state.getPlayback().remoteParm);
        if (length < 0) {
            return -1;
        }
        state.getPlayback().continuousRecord.continuousTime = length;
        return 0;
    }

    int pauseRemotePlayback() {
        // Only checks that a remote playback is active; no SDK call is made.
        return state.getPlayback().remoteParm != null ? 0 : -1;
    }

    int resumeRemotePlayback() {
        return state.getPlayback().remoteParm != null ? 0 : -1;
    }

    /** Searches the LAN: 150 / 250; the devices found are in getSdk().getLanSearchResult(). */
    public void requestLanSearch() {
        command.execute(CommandHandler.OPEN_LAN_SEARCH);
    }

    /** Ends the LAN search: 152 / 252. */
    public void requestCloseLanSearch() {
        command.execute(CommandHandler.CLOSE_LAN_SEARCH);
    }

    /** Binds the device with this serial number to the account: 138 / 238. */
    public void requestBindDevice(String sn) {
        state.sn = sn;
        command.execute(CommandHandler.BIND_DEVICE);
    }

    /** Uploads PushConfig's token for the logged-in user (SaveTokenTask). 0 = OK. */
    int saveToken() {
        // The token is built at call time, so it reflects whatever PushConfig holds when the
        // command runs.
        return sdk.uploadDeviceToken(state.serverId, com.syrovan.push.PushConfig.getInstance().buildToken());
    }

    /** Sets the logged-in user's new password once the old one matches: 157 / 257. */
    public void modifyPassword(final String oldPassword, final String newPassword) {
        // Posted straight onto the command handler instead of through execute, so it still runs in
        // queue order with the other commands.
        command.post(new Runnable() {
            @Override
            public void run() {
                // Compares against loginInfo.password, the password used to log in; because of the
                // short-circuit, a wrong old password makes no SDK call.
                boolean ok = oldPassword.equals(state.loginInfo.password)
                        && sdk.resetPassword(state.loginInfo.user, newPassword) == 0;
                if (ok) {
                    // Kept so that a later reconnectServer logs in with the new password.
                    state.loginInfo.password = newPassword;
                }
                command.postResult(command.handlers.resultHandler, ok ? 157 : 257);
            }
        });
    }
}
