// A stand-in for the vendor's device SDK: the cameras and the platform server that commands them.
// It answers from a platform data file: stubs/data/platform.json on the class path, or the file
// named by the system property "platform.data". Users log in with the password the file gives;
// the device tree, rights, privacy, record files and LAN devices come from the file and live in
// memory afterwards. The users and the alarm history are the web service replacement's
// (PlatformServer: one copy for both); the upgrade info is asked of the platform server at the
// login's address, and there is none when nothing answers there. Video, audio, talk and recording
// start and stop with no picture or sound; a snapshot is a small JPEG it encodes.
package com.syrovan.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.syrovan.stub.server.PlatformServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HMSdk {

    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_DVS = 2;
    public static final int TYPE_FOLDER = 3;
    public static final int TYPE_CHANNEL = 4;

    /** A node of the device tree. Ids are positions in {@link #nodes} plus one. */
    private static final class Node {
        int id;
        int type;
        String name = "";
        String desc = "";
        String sn = "";
        boolean online;
        boolean armed;
        int power;
        int functions;
        int privacy;
        int connectMode = 1;
        int thirdStream;
        int channelIndex;
        double lat;
        double lng;
        Node parent;
        final List<Node> children = new ArrayList<Node>();
        final List<HMDefines.ChannelCapacity> capacities = new ArrayList<HMDefines.ChannelCapacity>();
    }

    /** A device connection: what is running on it. */
    private static final class Link {
        Node device;
        boolean video, audio, talk;
        String recordPath;
        long recordStart;
    }

    private JSONObject data;
    private boolean initialised;
    private JSONObject user;
    private int serverId;
    private final List<Node> nodes = new ArrayList<Node>();
    private Node root;
    private String filter = "";
    private final Map<Integer, Link> links = new HashMap<Integer, Link>();
    private int nextHandle = 1;
    private final List<HMDefines.LanSearchInfo> lanResult = new ArrayList<HMDefines.LanSearchInfo>();
    private boolean lanSearchOpen;
    private HMCallback.NetworkCallback networkCallback;
    private HMCallback.OSDCallback osdCallback;
    private int streamHandle;
    private String pushDevices = "";
    private int pushMode;
    private HMDefines.DeviceToken deviceToken;
    private String localPlaybackPath;
    private long localPlaybackStart, localPlaybackLength;
    private long localPausedAt;
    private String lastError = "";

    // ---- start and stop -------------------------------------------------------------------------

    /** Reads the platform data file. 0 = OK. */
    public synchronized int init() {
        if (data == null) {
            try {
                data = new JSONObject(readDataFile());
            } catch (IOException | JSONException e) {
                lastError = "platform data: " + e.getMessage();
                return -1;
            }
        }
        initialised = true;
        return 0;
    }

    public synchronized int uninit() {
        logout(serverId);
        initialised = false;
        return 0;
    }

    public synchronized boolean isInitialised() {
        return initialised;
    }

    /** Why the last call failed. */
    public synchronized String getLastError() {
        return lastError;
    }

    private static String readDataFile() throws IOException {
        String path = System.getProperty("platform.data");
        InputStream in = path != null ? new FileInputStream(path)
                : HMSdk.class.getResourceAsStream("/platform.json");
        if (in == null) {
            throw new IOException("platform.json is not on the class path");
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- platform server --------------------------------------------------------------------------

    /** Logs a user in to the platform. Returns the server id (> 0), or 0 with getLastError(). */
    public synchronized int login(String ip, int port, String userName, String password) {
        if (!initialised) {
            lastError = "SDK not initialised";
            return 0;
        }
        if (ip == null || ip.length() == 0) {
            lastError = "no server address";
            return 0;
        }
        JSONObject u = findUser(userName);
        if (u == null) {
            lastError = "user does not exist";
            return 0;
        }
        if (!u.optString("password").equals(password)) {
            lastError = "wrong password";
            return 0;
        }
        user = u;
        serverId = u.optInt("id", 1);
        return serverId;
    }

    public synchronized int logout(int server) {
        for (Integer handle : new ArrayList<Integer>(links.keySet())) {
            logoutDevice(handle);
        }
        user = null;
        serverId = 0;
        root = null;
        nodes.clear();
        return 0;
    }

    private boolean connected(int server) {
        if (user == null || server != serverId) {
            lastError = "not logged in";
            return false;
        }
        return true;
    }

    /** The user's settings: "useTransferService", "streamType", "rights", "can..." flags. */
    public synchronized JSONObject getUserInfo(int server) {
        return connected(server) ? user : null;
    }

    /** Platform texts: "servicePhone", "copyright". */
    public synchronized JSONObject getPlatformInfo() {
        return data.optJSONObject("platform") != null ? data.optJSONObject("platform") : new JSONObject();
    }

    /** Loads the user's device list from the platform. 0 = OK. */
    public synchronized int getDeviceList(int server) {
        if (!connected(server)) {
            return -1;
        }
        if (root == null) {
            nodes.clear();
            JSONObject tree = data.optJSONObject("tree");
            if (tree == null) {
                lastError = "no device tree";
                return -1;
            }
            root = addNode(tree, null);
        }
        return 0;
    }

    /** The relay (transfer) server the user goes through. 0 = OK. */
    public synchronized int getTransferInfo(int server) {
        if (!connected(server)) {
            return -1;
        }
        return user.optInt("useTransferService") != 0 ? 0 : -1;
    }

    /** The id of the tree's root node, or 0 before the device list is loaded. */
    public synchronized int getRootNodeId() {
        return root == null ? 0 : root.id;
    }

    /** Orders every folder's children: folders first, then by name. 0 = OK. */
    public synchronized int sortTree(int rootId) {
        Node r = node(rootId);
        if (r == null) {
            lastError = "no tree";
            return -1;
        }
        sort(r);
        return 0;
    }

    private static void sort(Node n) {
        Collections.sort(n.children, (a, b) -> a.type == TYPE_FOLDER && b.type != TYPE_FOLDER ? -1
                : b.type == TYPE_FOLDER && a.type != TYPE_FOLDER ? 1 : a.name.compareToIgnoreCase(b.name));
        for (Node c : n.children) {
            if (c.type == TYPE_FOLDER) {
                sort(c);
            }
        }
    }

    /** Shows only nodes whose name or SN contains the keyword, with their folders; "" shows all. */
    public synchronized int filterTree(int rootId, String keyword) {
        if (node(rootId) == null) {
            lastError = "no tree";
            return -1;
        }
        filter = keyword == null ? "" : keyword.trim();
        return 0;
    }

    private boolean visible(Node n) {
        if (filter.length() == 0 || n.name.contains(filter) || n.sn.contains(filter)) {
            return true;
        }
        if (n.type == TYPE_FOLDER) {
            for (Node c : n.children) {
                if (visible(c)) {
                    return true;
                }
            }
        }
        return n.parent != null && n.parent.type != TYPE_FOLDER && visible(n.parent);
    }

    private Node addNode(JSONObject o, Node parent) {
        Node n = new Node();
        n.parent = parent;
        String type = o.optString("type", "folder");
        n.type = type.equals("device") ? TYPE_DEVICE : type.equals("dvs") ? TYPE_DVS
                : type.equals("channel") ? TYPE_CHANNEL : TYPE_FOLDER;
        n.name = o.optString("name");
        n.desc = o.optString("desc");
        n.sn = o.optString("sn");
        n.online = o.optBoolean("online", parent != null && parent.online);
        n.armed = o.optBoolean("armed");
        n.power = bits(o, "rights", parent != null ? parent.power : 0);
        n.functions = bits(o, "functions", parent != null ? parent.functions : 0);
        n.privacy = o.optInt("privacy", parent != null ? parent.privacy : 0);
        n.connectMode = o.optInt("connectMode", parent != null ? parent.connectMode : 1);
        n.thirdStream = o.optInt("thirdStream");
        n.lat = o.optDouble("lat", 0);
        n.lng = o.optDouble("lng", 0);
        nodes.add(n);
        n.id = nodes.size();
        if (parent != null) {
            parent.children.add(n);
        }
        JSONArray children = o.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            addNode(children.optJSONObject(i), n);
        }
        JSONArray channels = o.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject ch = channels.optJSONObject(i);
            HMDefines.ChannelCapacity cap = new HMDefines.ChannelCapacity();
            cap.talkSupport = ch.optInt("talk");
            cap.audioSupport = ch.optInt("audio");
            cap.ptzSupport = ch.optInt("ptz");
            cap.audioCodeType = ch.optInt("audioCodeType");
            cap.audioSample = ch.optInt("audioSample", 8000);
            cap.audioChannel = ch.optInt("audioChannel", 1);
            n.capacities.add(cap);
            if (n.type == TYPE_DVS) {
                // A DVS shows each of its channels as a child node.
                try {
                    ch = new JSONObject(ch.toString()).put("type", "channel");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                addNode(ch, n).channelIndex = i;
            }
        }
        if (n.type == TYPE_DEVICE && n.capacities.isEmpty()) {
            n.capacities.add(new HMDefines.ChannelCapacity());
        }
        return n;
    }

    private static int bits(JSONObject o, String key, int fallback) {
        Object v = o.opt(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        return v instanceof String ? Long.decode((String) v).intValue() : fallback;
    }

    private Node node(int id) {
        return id > 0 && id <= nodes.size() && nodes.get(id - 1).id == id ? nodes.get(id - 1) : null;
    }

    // ---- tree queries ---------------------------------------------------------------------------

    private List<Node> shownChildren(Node n) {
        List<Node> list = new ArrayList<Node>();
        for (Node c : n.children) {
            if (visible(c)) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized int getChildCount(int id) {
        Node n = node(id);
        return n == null ? 0 : shownChildren(n).size();
    }

    /** The index-th child shown under a node, or 0. */
    public synchronized int getChildAt(int id, int index) {
        Node n = node(id);
        List<Node> list = n == null ? Collections.<Node>emptyList() : shownChildren(n);
        return index >= 0 && index < list.size() ? list.get(index).id : 0;
    }

    /** 1 device, 2 DVS, 3 folder, 4 channel; 0 for no such node. */
    public synchronized int getNodeType(int id) {
        Node n = node(id);
        return n == null ? 0 : n.type;
    }

    public synchronized String getNodeName(int id) {
        Node n = node(id);
        return n == null ? "" : n.name;
    }

    /** The device's SN (a channel answers with its device's). */
    public synchronized String getNodeGUID(int id) {
        Node n = device(id);
        return n == null ? "" : n.sn;
    }

    public synchronized String getNodeDesc(int id) {
        Node n = node(id);
        return n == null ? "" : n.desc;
    }

    /** The device a node belongs to: a channel's DVS, or the device itself. */
    private Node device(int id) {
        Node n = node(id);
        return n != null && n.type == TYPE_CHANNEL ? n.parent : n;
    }

    public synchronized int getDeviceNodeId(int id) {
        Node n = device(id);
        return n == null ? 0 : n.id;
    }

    public synchronized HMDefines.ChannelInfo getChannelInfo(int id) {
        Node n = node(id);
        HMDefines.ChannelInfo info = new HMDefines.ChannelInfo();
        info.index = n == null ? 0 : n.channelIndex;
        return info;
    }

    public synchronized boolean isOnline(int id) {
        Node n = node(id);
        return n != null && n.online;
    }

    /** Devices (and DVS) under a node, all and online. */
    public synchronized void getNodeCount(int id, HMDefines.NodeCount out) {
        out.totalCount = 0;
        out.onlineCount = 0;
        Node n = node(id);
        if (n != null) {
            count(n, out);
        }
    }

    private void count(Node n, HMDefines.NodeCount out) {
        if (n.type == TYPE_DEVICE || n.type == TYPE_DVS) {
            out.totalCount++;
            out.onlineCount += n.online ? 1 : 0;
        } else if (n.type == TYPE_FOLDER) {
            for (Node c : shownChildren(n)) {
                count(c, out);
            }
        }
    }

    /** Rights bitmask of a device: 0x2 view, 0x4 PTZ, 0x800 delete, 0x400000 record, 0x800000 alarm. */
    public synchronized int getDevicePower(int id) {
        Node n = device(id);
        return n == null ? 0 : n.power;
    }

    public synchronized int getFunctions(int id) {
        Node n = device(id);
        return n == null ? 0 : n.functions;
    }

    /** 1 = privacy on (the device shows nothing). */
    public synchronized int getPrivacyMode(int id) {
        Node n = device(id);
        return n == null ? 0 : n.privacy;
    }

    public synchronized double getDeviceLat(int id) {
        Node n = device(id);
        return n == null ? 0 : n.lat;
    }

    public synchronized double getDeviceLng(int id) {
        Node n = device(id);
        return n == null ? 0 : n.lng;
    }

    /** 1 direct, 2 punch-through, 4 relay. */
    public synchronized int getConnectMode(int id) {
        Node n = device(id);
        return n == null ? 0 : n.connectMode;
    }

    private List<Node> allDevices(int rootId) {
        List<Node> list = new ArrayList<Node>();
        Node r = node(rootId);
        if (r != null) {
            collect(r, list);
        }
        return list;
    }

    private static void collect(Node n, List<Node> list) {
        if (n.type == TYPE_DEVICE || n.type == TYPE_DVS) {
            list.add(n);
        } else if (n.type == TYPE_FOLDER) {
            for (Node c : n.children) {
                collect(c, list);
            }
        }
    }

    /** Devices and DVS anywhere under the root, in tree order. */
    public synchronized int getAllDeviceCount(int rootId) {
        return allDevices(rootId).size();
    }

    public synchronized int getAllDeviceAt(int rootId, int index) {
        List<Node> list = allDevices(rootId);
        return index >= 0 && index < list.size() ? list.get(index).id : 0;
    }

    /** The device node with this SN, or 0. */
    public synchronized int findDeviceBySn(int rootId, String sn) {
        for (Node n : allDevices(rootId)) {
            if (n.sn.equals(sn)) {
                return n.id;
            }
        }
        return 0;
    }

    public synchronized HMDefines.ChannelCapacity[] getChannelCapacity(int handle) {
        Link link = links.get(handle);
        return link == null ? null : link.device.capacities.toArray(new HMDefines.ChannelCapacity[0]);
    }

    public synchronized long getServerTime() {
        return System.currentTimeMillis();
    }

    // ---- account ----------------------------------------------------------------------------------

    /** Binds the device with this SN (one the LAN search can find) to the user. 0 = OK. */
    public synchronized int bindDevice(int server, String sn) {
        if (!connected(server) || root == null) {
            return -1;
        }
        if (findDeviceBySn(root.id, sn) != 0) {
            lastError = "already bound";
            return -1;
        }
        JSONArray lan = data.optJSONArray("lanDevices");
        for (int i = 0; lan != null && i < lan.length(); i++) {
            JSONObject d = lan.optJSONObject(i);
            if (d.optString("sn").equals(sn)) {
                try {
                    JSONObject o = new JSONObject(d.toString()).put("type", "device").put("online", true)
                            .put("rights", user.opt("rights") != null ? user.opt("rights") : 0);
                    addNode(o, root);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return 0;
            }
        }
        lastError = "no device with this SN";
        return -1;
    }

    /** Removes a device from the user's tree; needs the delete right (0x800). 0 = OK. */
    public synchronized int unbindDevice(int server, int id) {
        Node n = device(id);
        if (!connected(server) || n == null || n.parent == null || (n.power & 0x800) == 0) {
            lastError = "no right to delete";
            return -1;
        }
        n.parent.children.remove(n);
        n.id = -n.id;
        for (Node c : n.children) {
            c.id = -c.id;
        }
        return 0;
    }

    public synchronized boolean userExists(String userName) {
        return findUser(userName) != null;
    }

    /** Adds a user. 0 = OK. */
    public synchronized int registerUser(String userName, String password, String contact) {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            lastError = "user and password are needed";
            return -1;
        }
        if (findUser(userName) != null) {
            lastError = "user exists";
            return -1;
        }
        try {
            JSONArray users = PlatformServer.users();
            users.put(new JSONObject().put("id", 1000 + users.length() + 1).put("user", userName)
                    .put("password", password).put("contact", contact == null ? "" : contact));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    /** Sends a verification code to a mobile number or mail address. 0 = OK. */
    public synchronized int requestCaptcha(String target) {
        if (target == null || target.length() == 0) {
            lastError = "no mobile or mail";
            return -1;
        }
        return 0;
    }

    /** Sets a user's password (null keeps it, as when a reset link is mailed). 0 = OK. */
    public synchronized int resetPassword(String userName, String password) {
        JSONObject u = findUser(userName);
        if (u == null) {
            lastError = "user does not exist";
            return -1;
        }
        if (password != null) {
            try {
                u.put("password", password);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return 0;
    }

    private JSONObject findUser(String userName) {
        JSONArray users = PlatformServer.users();
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString("user").equals(userName)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** Which devices (SNs, comma separated) push alarms, and the push mode. 0 = OK. */
    public synchronized int setPushDevices(int server, String snList, int mode) {
        if (!connected(server)) {
            return -1;
        }
        pushDevices = snList == null ? "" : snList;
        pushMode = mode;
        return 0;
    }

    public synchronized int uploadDeviceToken(int server, HMDefines.DeviceToken token) {
        if (!connected(server) || token == null) {
            return -1;
        }
        deviceToken = token;
        return 0;
    }

    /** The app version the platform server at ip:port offers (GET /upgrade), or null when none answers there. */
    public HMDefines.UpgradeInfo getUpgradeInfo(String ip, int port) {
        String server = "https://" + ip + ":" + port;
        JSONObject o;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server + "/upgrade").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                o = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            } finally {
                c.disconnect();
            }
        } catch (IOException | JSONException e) {
            synchronized (this) {
                lastError = "no upgrade info from " + server + ": " + e.getMessage();
            }
            return null;
        }
        HMDefines.UpgradeInfo info = new HMDefines.UpgradeInfo();
        info.version = o.optString("version");
        info.url = server + o.optString("path");
        info.releaseNotes = o.optString("notes");
        return info;
    }

    /** The SOAP tunnel through the platform server; this stand-in has none. */
    public synchronized int sendCmd2Server(int server, String namespace, String xml, StringBuilder reply) {
        lastError = "no server tunnel in the stand-in";
        return -1;
    }

    // ---- alarm history --------------------------------------------------------------------------

    /** The alarm history is the web service's alarm list, kept by PlatformServer (one copy for both). */
    public synchronized int getAlarmHistoryUnreadCount(int server) {
        if (!connected(server)) {
            return -1;
        }
        return PlatformServer.unreadAlarmCount();
    }

    public synchronized int markAlarmHistoryRead(int server, String alarmId) {
        if (!connected(server)) {
            return -1;
        }
        if (PlatformServer.markAlarmRead(alarmId)) {
            return 0;
        }
        lastError = "no such alarm";
        return -1;
    }

    public synchronized int markAllAlarmHistoryRead(int server) {
        if (!connected(server)) {
            return -1;
        }
        return PlatformServer.markAllAlarmsRead();
    }

    // ---- devices ----------------------------------------------------------------------------------

    /** Logs in to a device (or a channel's device) of the tree. Returns a handle (> 0), or 0. */
    public synchronized int loginDevice(int server, int id, int loginType) {
        Node n = device(id);
        if (!connected(server) || n == null) {
            lastError = "no such device";
            return 0;
        }
        if (!n.online) {
            lastError = "device offline";
            return 0;
        }
        if ((n.power & 0x2) == 0) {
            lastError = "no right to view";
            return 0;
        }
        return open(n);
    }

    /** Logs in to a device found by LAN search. Returns a handle (> 0), or 0. */
    public synchronized int loginLanDevice(String ip, int port, String sn, String userName, String password) {
        JSONArray lan = data == null ? null : data.optJSONArray("lanDevices");
        for (int i = 0; lan != null && i < lan.length(); i++) {
            JSONObject d = lan.optJSONObject(i);
            if (d.optString("sn").equals(sn) && d.optString("ip").equals(ip) && d.optInt("port") == port) {
                Node n = new Node();
                n.type = TYPE_DEVICE;
                n.name = d.optString("name");
                n.sn = sn;
                n.online = true;
                n.power = -1;
                n.functions = -1;
                for (int c = 0; c < Math.max(1, d.optInt("channelCount", 1)); c++) {
                    HMDefines.ChannelCapacity cap = new HMDefines.ChannelCapacity();
                    cap.audioSupport = 1;
                    cap.audioSample = 8000;
                    cap.audioChannel = 1;
                    n.capacities.add(cap);
                }
                return open(n);
            }
        }
        lastError = "no LAN device at " + ip + ":" + port;
        return 0;
    }

    private int open(Node n) {
        Link link = new Link();
        link.device = n;
        int handle = nextHandle++;
        links.put(handle, link);
        return handle;
    }

    private Link link(int handle) {
        Link link = links.get(handle);
        if (link == null) {
            lastError = "device not logged in";
        }
        return link;
    }

    public synchronized int logoutDevice(int handle) {
        Link link = link(handle);
        if (link == null) {
            return -1;
        }
        stopRecord(handle);
        links.remove(handle);
        if (streamHandle == handle) {
            streamHandle = 0;
        }
        return 0;
    }

    /** Third-stream support of a logged-in device (0, 1 or 2), or -1. */
    public synchronized int getDeviceInfo(int handle) {
        Link link = link(handle);
        return link == null ? -1 : link.device.thirdStream;
    }

    public synchronized int getWifiConfig(int handle) {
        return link(handle) == null ? -1 : 0;
    }

    private HMDefines.ChannelCapacity capacity(Link link, int channel) {
        List<HMDefines.ChannelCapacity> caps = link.device.capacities;
        return channel >= 0 && channel < caps.size() ? caps.get(channel) : null;
    }

    public synchronized int startVideo(int handle, HMDefines.OpenVideoParam param) {
        Link link = link(handle);
        if (link == null || param == null || capacity(link, param.channel) == null) {
            return -1;
        }
        link.video = true;
        return 0;
    }

    public synchronized int stopVideo(int handle) {
        Link link = link(handle);
        if (link == null) {
            return -1;
        }
        link.video = false;
        if (streamHandle == handle) {
            streamHandle = 0;
        }
        return 0;
    }

    public synchronized void setNetworkCallback(HMCallback.NetworkCallback callback) {
        networkCallback = callback;
    }

    /** The OSD callback hears the device name at once when a stream is running. */
    public void setOsdCallback(HMCallback.OSDCallback callback) {
        HMDefines.OSDInfo info = null;
        synchronized (this) {
            osdCallback = callback;
            Link link = links.get(streamHandle);
            if (callback != null && link != null) {
                info = new HMDefines.OSDInfo();
                info.context = link.device.name;
                info.isShow = true;
            }
        }
        if (info != null) {
            callback.onGetOSD(info);
        }
    }

    /** Starts delivering the open video; the network callback hears 0 (data flowing). */
    public int startStream(int handle) {
        HMCallback.NetworkCallback callback;
        int result;
        synchronized (this) {
            Link link = link(handle);
            result = link == null || !link.video ? -1 : 0;
            if (result == 0) {
                streamHandle = handle;
            }
            callback = networkCallback;
        }
        if (callback != null) {
            callback.onNetwork(result);
        }
        return result;
    }

    public synchronized int startAudio(int handle, HMDefines.OpenAudioParam param) {
        Link link = link(handle);
        HMDefines.ChannelCapacity cap = link == null || param == null ? null : capacity(link, param.channel);
        if (cap == null || cap.audioSupport == 0) {
            lastError = "no audio";
            return -1;
        }
        link.audio = true;
        return 0;
    }

    public synchronized int stopAudio(int handle) {
        Link link = link(handle);
        if (link == null) {
            return -1;
        }
        link.audio = false;
        return 0;
    }

    public synchronized int startTalk(int handle, HMDefines.OpenTalkParam param) {
        Link link = link(handle);
        HMDefines.ChannelCapacity cap = link == null || param == null ? null : capacity(link, param.channel);
        if (cap == null || cap.talkSupport == 0) {
            lastError = "no talk";
            return -1;
        }
        link.talk = true;
        return 0;
    }

    public synchronized int stopTalk(int handle) {
        Link link = link(handle);
        if (link == null) {
            return -1;
        }
        link.talk = false;
        return 0;
    }

    public synchronized int ptzControl(int handle, int channel, int command, int speed) {
        lastPtzCommand = new int[] {channel, command, speed}; // added for live
        Link link = link(handle);
        HMDefines.ChannelCapacity cap = link == null ? null : capacity(link, channel);
        if (cap == null || cap.ptzSupport == 0) {
            lastError = "no PTZ";
            return -1;
        }
        return 0;
    }

    /** Records the running video into a file; the file holds only the length in ms once stopped. */
    public synchronized int startRecord(int handle, String path) {
        Link link = link(handle);
        if (link == null || !link.video || path == null) {
            return -1;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (!writeText(file, "0")) {
            return -1;
        }
        link.recordPath = path;
        link.recordStart = System.currentTimeMillis();
        return 0;
    }

    public synchronized int stopRecord(int handle) {
        Link link = link(handle);
        if (link == null || link.recordPath == null) {
            return -1;
        }
        boolean ok = writeText(new File(link.recordPath), Long.toString(System.currentTimeMillis() - link.recordStart));
        link.recordPath = null;
        return ok ? 0 : -1;
    }

    private static boolean writeText(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A snapshot of the running video: a small JPEG, or null. */
    public synchronized byte[] capture(int handle) {
        Link link = link(handle);
        if (link == null || !link.video) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 60, 90));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    public synchronized int arm(int handle, boolean on) {
        Link link = link(handle);
        if (link == null || (link.device.power & 0x800000) == 0) {
            lastError = "no alarm right";
            return -1;
        }
        link.device.armed = on;
        return 0;
    }

    /** 1 armed, 0 disarmed, -1 not logged in. */
    public synchronized int getAlarmState(int handle) {
        Link link = link(handle);
        return link == null ? -1 : link.device.armed ? 1 : 0;
    }

    /** Privacy mode of the logged-in device (1 on). 0 = OK. */
    public synchronized int setDevicePrivacy(int handle, int mode) {
        Link link = link(handle);
        if (link == null) {
            return -1;
        }
        link.device.privacy = mode;
        return 0;
    }

    // ---- record files and playback ----------------------------------------------------------------

    /** Record files of the device (or channel) node param.channel between two times. 0 = OK. */
    public synchronized int findRemoteFiles(HMDefines.RemoteFindFileParam param, List<HMDefines.RecordFileInfo> out) {
        Node device = param == null ? null : device(param.channel);
        Node n = param == null ? null : node(param.channel);
        if (device == null) {
            lastError = "no such device";
            return -1;
        }
        int channel = n.type == TYPE_CHANNEL ? n.channelIndex : 0;
        JSONObject records = data.optJSONObject("records");
        JSONArray files = records == null ? null : records.optJSONArray(device.sn);
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject f = files.optJSONObject(i);
            String start = f.optString("start");
            if (f.optInt("channel") == channel
                    && (param.startTime == null || start.compareTo(param.startTime) >= 0)
                    && (param.stopTime == null || start.compareTo(param.stopTime) <= 0)
                    && (param.recordType == 0 || (param.recordType & f.optInt("type", 1)) != 0)) {
                HMDefines.RecordFileInfo info = new HMDefines.RecordFileInfo();
                info.fileName = f.optString("file");
                info.startTime = start;
                info.stopTime = f.optString("end");
                info.recordType = f.optInt("type", 1);
                info.channel = channel;
                out.add(info);
            }
        }
        return 0;
    }

    /** Plays a record file of the device (or channel) node parm.channel; returns its length in s, or -1. */
    public synchronized int startRemotePlayback(HMDefines.RemotePlaybackParm parm) {
        Node device = parm == null ? null : device(parm.channel);
        JSONObject records = data == null ? null : data.optJSONObject("records");
        JSONArray files = device == null || records == null ? null : records.optJSONArray(device.sn);
        for (int i = 0; files != null && parm != null && i < files.length(); i++) {
            JSONObject f = files.optJSONObject(i);
            if (f.optString("file").equals(parm.fileName)) {
                return f.optInt("length", 60);
            }
        }
        lastError = "no such record file";
        return -1;
    }

    /** Plays a local record file; returns its length in ms, or -1. */
    public synchronized long startLocalPlayback(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            lastError = "no such file";
            return -1;
        }
        long length = 1000;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[32];
            int n = in.read(buf);
            length = Math.max(length, Long.parseLong(new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim()));
        } catch (IOException | NumberFormatException e) {
            // a file this stand-in did not write plays for a second
        }
        localPlaybackPath = path;
        localPlaybackStart = System.currentTimeMillis();
        localPlaybackLength = length;
        localPausedAt = 0;
        return length;
    }

    public synchronized int stopLocalPlayback() {
        if (localPlaybackPath == null) {
            return -1;
        }
        localPlaybackPath = null;
        return 0;
    }

    public synchronized int pauseLocalPlayback() {
        if (localPlaybackPath == null || localPausedAt != 0) {
            return -1;
        }
        localPausedAt = System.currentTimeMillis();
        return 0;
    }

    public synchronized int resumeLocalPlayback() {
        if (localPlaybackPath == null || localPausedAt == 0) {
            return -1;
        }
        localPlaybackStart += System.currentTimeMillis() - localPausedAt;
        localPausedAt = 0;
        return 0;
    }

    /** Percent (0-100) of the local file played. */
    public synchronized double getLocalPlaybackProgress() {
        if (localPlaybackPath == null) {
            return 0;
        }
        long now = localPausedAt != 0 ? localPausedAt : System.currentTimeMillis();
        return Math.min(100.0, (now - localPlaybackStart) * 100.0 / localPlaybackLength);
    }

    // ---- LAN search -------------------------------------------------------------------------------

    public synchronized int openLanSearch() {
        lanSearchOpen = true;
        lanResult.clear();
        return 0;
    }

    /** Finds the LAN devices of the data file; see getLanSearchResult(). 0 = OK. */
    public synchronized int runLanSearch() {
        if (!lanSearchOpen) {
            lastError = "LAN search not open";
            return -1;
        }
        lanResult.clear();
        JSONArray lan = data == null ? null : data.optJSONArray("lanDevices");
        for (int i = 0; lan != null && i < lan.length(); i++) {
            JSONObject d = lan.optJSONObject(i);
            HMDefines.LanSearchInfo info = new HMDefines.LanSearchInfo();
            info.ip = d.optString("ip");
            info.port = d.optInt("port");
            info.sn = d.optString("sn");
            info.name = d.optString("name");
            info.channelCount = d.optInt("channelCount", 1);
            lanResult.add(info);
        }
        return 0;
    }

    public synchronized List<HMDefines.LanSearchInfo> getLanSearchResult() {
        return new ArrayList<HMDefines.LanSearchInfo>(lanResult);
    }

    public synchronized int closeLanSearch() {
        if (!lanSearchOpen) {
            return -1;
        }
        lanSearchOpen = false;
        return 0;
    }

    // --- added for live ---
    /** The last PTZ command sent to a camera: channel, command, speed (null before any). */
    public int[] lastPtzCommand;
}
