// Replacement for the platform's SOAP web service (service/clientex.asmx): a small HTTPS server on loopback
// answering the methods WebServiceClient and DeviceService call, from the "webservice" part of the platform
// data file (classpath /platform.json, or the file named by the system property "platform.data"); users are
// the platform's ("users": user, password, id), one list the device-SDK stand-in also reads and changes; GET serves
// the "upgrade" block as JSON (/upgrade), the upgrade APK at its "path" ("size" bytes of zeros) and alarm snapshots
// (/snapshot/ID.jpg).
// TLS uses the self-signed key in platform-server.p12 (also its trust store; start() points
// javax.net.ssl.trustStore at it unless one is set, and makes it HttpsURLConnection's default trust). Times go both ways as "yyyy-MM-dd HH:mm:ss"; data times
// are given as minutesAgo so lists always fall in recent ranges.
package com.syrovan.stub.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Serves one HTTP request per TLS connection: start() re-reads the data and clears sessions, logs
 * and saved images, binds loopback (retrying random ports when none is given) and runs an acceptor
 * thread that hands each socket to its own daemon worker. serve() parses the request line, headers
 * and Content-Length body, then POSTs to SERVICE_PATH go to soap() and GETs to get(). soap() takes
 * the element under Body as the method and its children as parameters, runs dispatch() under the
 * class lock with the user found through the session cookie, and wraps the result in a Response
 * envelope or, on any exception, a 500 fault. The JSON tree and the session, log and image maps
 * are static and shared with the public alarm and user methods, all guarded by the class lock.
 * Changes to patrol items, records and read flags stay in memory until the next start().
 */
public final class PlatformServer {
    public static final String SERVICE_PATH = "/service/clientex.asmx";
    private static final String KEYSTORE = "platform-server.p12";
    private static final char[] KEYSTORE_PASSWORD = "platform".toCharArray();
    private static final String COOKIE = "ASP.NET_SessionId";

    private static ServerSocket serverSocket;
    private static Thread acceptor;
    private static JSONObject root;
    private static JSONObject data;
    private static final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private static final List<String> operationLogs = new ArrayList<String>();
    private static final Map<String, byte[]> images = new HashMap<String, byte[]>();

    private PlatformServer() {
    }

    /** Starts on 127.0.0.1 (port 0: a free one below 32768, as the client keeps the port in a short); returns baseUrl(). */
    public static synchronized String start(int port) throws IOException {
        stop();
        reset();
        File keystore = keystoreFile();
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(KEYSTORE_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        SSLContext tls;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, KEYSTORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            // also when the JVM's default TLS context was made before the trust store was set
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
        Random random = new Random();
        for (int attempt = 0; serverSocket == null; attempt++) {
            int p = port != 0 ? port : 20000 + random.nextInt(12000);
            try {
                serverSocket = tls.getServerSocketFactory().createServerSocket(p, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (port != 0 || attempt > 50) {
                    throw e;
                }
            }
        }
        final ServerSocket listening = serverSocket;
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket s = listening.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "platform-server-conn");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "platform-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return baseUrl();
    }

    public static synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
                // the port still takes connections until the acceptor has left accept()
                acceptor.join();
            } catch (IOException e) {
                // already closed
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            serverSocket = null;
        }
    }

    public static synchronized int port() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    /** "https://127.0.0.1:PORT"; the web service is at baseUrl() + SERVICE_PATH. */
    public static synchronized String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    /** Operation logs received, as "user:logtype", oldest first. */
    public static synchronized List<String> operationLogs() {
        return new ArrayList<String>(operationLogs);
    }

    // For the device-SDK stand-in (its alarm history is this alarm list, its users this user list).

    /** The platform's users ("users" of the data file); the SDK stand-in registers users and sets passwords in it. */
    public static synchronized JSONArray users() {
        data();
        if (root.optJSONArray("users") == null) {
            put(root, "users", new JSONArray());
        }
        return root.optJSONArray("users");
    }

    public static synchronized boolean markAlarmRead(String id) {
        JSONObject alarm = find(array("alarms"), "id", id);
        if (alarm == null) {
            return false;
        }
        put(alarm, "read", true);
        return true;
    }

    public static synchronized int markAllAlarmsRead() {
        JSONArray alarms = array("alarms");
        for (int i = 0; i < alarms.length(); i++) {
            put(alarms.optJSONObject(i), "read", true);
        }
        return 0;
    }

    public static synchronized int unreadAlarmCount() {
        int count = 0;
        JSONArray alarms = array("alarms");
        for (int i = 0; i < alarms.length(); i++) {
            count += alarms.optJSONObject(i).optBoolean("read") ? 0 : 1;
        }
        return count;
    }

    /** The "webservice" part of the data file; it is read again, and logs and sessions cleared, on start(). */
    static synchronized JSONObject data() {
        if (data == null) {
            reset();
        }
        return data;
    }

    private static void reset() {
        sessions.clear();
        operationLogs.clear();
        images.clear();
        try {
            String name = System.getProperty("platform.data");
            InputStream in = name != null ? new FileInputStream(name) : PlatformServer.class.getResourceAsStream("/platform.json");
            try {
                root = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
                data = root.getJSONObject("webservice");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("platform data file not readable", e);
        }
    }

    private static File keystoreFile() throws IOException {
        File f = File.createTempFile("platform-server", ".p12");
        f.deleteOnExit();
        try (InputStream in = PlatformServer.class.getResourceAsStream("/" + KEYSTORE);
             OutputStream out = new FileOutputStream(f)) {
            out.write(readAll(in));
        }
        return f;
    }

    // ---- HTTP (one request per connection) ----

    private static void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<String, String>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int n = 0; n < body.length; ) {
                int r = in.read(body, n, body.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            Reply reply;
            if ("POST".equals(parts[0]) && path.equalsIgnoreCase(SERVICE_PATH)) {
                reply = soap(body, headers.get("cookie"));
            } else if ("GET".equals(parts[0])) {
                reply = get(path);
            } else {
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Error")
                    .append("\r\nContent-Type: ").append(reply.type)
                    .append("\r\nContent-Length: ").append(reply.body.length)
                    .append("\r\nConnection: close\r\n");
            if (reply.cookie != null) {
                head.append("Set-Cookie: ").append(reply.cookie).append("\r\n");
            }
            OutputStream out = s.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException e) {
            // client went away
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String cookie;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static synchronized Reply get(String path) throws IOException {
        JSONObject upgrade = data().optJSONObject("upgrade");
        if (upgrade != null && path.equals("/upgrade")) {
            return new Reply(200, "application/json", upgrade.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (upgrade != null && path.equals(upgrade.optString("path"))) {
            return new Reply(200, "application/vnd.android.package-archive", new byte[upgrade.optInt("size")]);
        }
        if (path.startsWith("/snapshot/")) {
            byte[] image = images.get(path);
            return new Reply(200, "image/jpeg", image != null ? image : jpeg());
        }
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A small grey JPEG, the snapshot of every alarm. */
    private static byte[] jpeg() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x808890);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---- SOAP ----

    private static Reply soap(byte[] body, String cookieHeader) {
        String method = "";
        String ns = "";
        Map<String, String> params = new LinkedHashMap<String, String>();
        try {
            KXmlParser p = new KXmlParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            p.setInput(new ByteArrayInputStream(body), null);
            int depth = -1;
            for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
                    depth = p.getDepth();
                } else if (e == XmlPullParser.START_TAG && depth > 0 && p.getDepth() == depth + 1) {
                    method = p.getName();
                    ns = p.getNamespace();
                } else if (e == XmlPullParser.START_TAG && depth > 0 && p.getDepth() == depth + 2) {
                    params.put(p.getName(), p.nextText());
                }
            }
            Reply reply;
            synchronized (PlatformServer.class) {
                reply = dispatch(method, params, session(cookieHeader));
            }
            String xml = reply == null ? "" : new String(reply.body, StandardCharsets.UTF_8);
            Reply envelope = envelope(200, "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>"
                    + xml + "</" + method + "Result></" + method + "Response>");
            envelope.cookie = reply == null ? null : reply.cookie;
            return envelope;
        } catch (Exception e) {
            return envelope(500, "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">" + esc(method + ": " + e.getMessage()) + "</soap:Text></soap:Reason></soap:Fault>");
        }
    }

    private static Reply envelope(int status, String body) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
        return new Reply(status, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject session(String cookieHeader) {
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    /** Builds the inner XML of <MethodResult>; null means an empty result. Every method but AuthenticateV2 needs the cookie. */
    private static Reply dispatch(String method, Map<String, String> in, JSONObject user) throws Exception {
        if (method.equals("AuthenticateV2")) {
            JSONObject u = find(root.optJSONArray("users"), "user", in.get("name"));
            if (u == null || !u.optString("password").equals(in.get("pass"))) {
                return xml(result(1, "wrong user name or password"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, u);
            Reply r = xml(result(0, "OK"));
            r.cookie = COOKIE + "=" + token + "; path=/; HttpOnly";
            return r;
        }
        if (user == null) {
            throw new IllegalStateException("not authenticated");
        }
        switch (method) {
            case "Logout":
                sessions.values().removeAll(Arrays.asList(user));
                return xml(result(0, "OK"));
            case "GetUserId":
                return xml(String.valueOf(user.optInt("id")));
            case "AddOperationLog":
                operationLogs.add(user.optString("user") + ":" + in.get("logtype"));
                return xml(result(0, "OK"));
            case "GetAlarmMessages": {
                long from = time(in.get("startTime"));
                long to = time(in.get("endTime"));
                String type = in.get("alarmType");
                String sn = in.get("sn");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : list("alarms")) {
                    long t = ago(a);
                    if (t >= from && t <= to && (empty(sn) || sn.equals(a.optString("sn")))
                            && (empty(type) || "全部".equals(type) || type.equals(a.optString("type")))) {
                        rows.add(a);
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (JSONObject a : page(rows, in.get("pageIndex"))) {
                    sb.append("<AlarmMessage>").append(el("Id", a.optString("id"))).append(el("SN", a.optString("sn")))
                            .append(el("DeviceName", a.optString("device"))).append(el("Channel", a.optString("channel")))
                            .append(el("Content", a.optString("content"))).append(el("Time", format(ago(a))))
                            .append(el("ImageUrl", baseUrl() + "/snapshot/" + a.optString("id") + ".jpg"))
                            .append(el("Status", a.optBoolean("read") ? "2" : "0")).append("</AlarmMessage>");
                }
                return xml(sb.toString());
            }
            case "GetSystemMessages": {
                StringBuilder sb = new StringBuilder();
                for (JSONObject m : page(list("systemMessages"), in.get("pageIndex"))) {
                    sb.append("<SystemMessage>").append(el("Title", m.optString("title")))
                            .append(el("Content", m.optString("content"))).append(el("Time", format(ago(m)))).append("</SystemMessage>");
                }
                return xml(sb.toString());
            }
            case "GetPatrolItems": {
                StringBuilder sb = new StringBuilder();
                for (JSONObject item : list("patrolItems")) {
                    sb.append(patrolItem(item));
                }
                return xml(sb.toString());
            }
            case "AddPatrolItem": {
                String name = in.get("name");
                if (empty(name) || find(array("patrolItems"), "value", name) != null) {
                    return null;
                }
                int key = 0;
                for (JSONObject item : list("patrolItems")) {
                    key = Math.max(key, Integer.parseInt(item.optString("key")));
                }
                JSONObject item = new JSONObject().put("key", String.valueOf(key + 1)).put("value", name);
                array("patrolItems").put(item);
                return xml(patrolItem(item));
            }
            case "DeletePatrolItems": {
                JSONArray items = array("patrolItems");
                JSONArray kept = new JSONArray();
                List<String> keys = Arrays.asList(in.get("keys").split(","));
                for (int i = 0; i < items.length(); i++) {
                    if (!keys.contains(items.getJSONObject(i).optString("key"))) {
                        kept.put(items.getJSONObject(i));
                    }
                }
                boolean deleted = kept.length() < items.length();
                data().put("patrolItems", kept);
                return xml(result(deleted ? 0 : 1, deleted ? "OK" : "no such item"));
            }
            case "SavePatrolRecord": {
                String id = "S" + (array("patrolRecords").length() + 1);
                array("patrolRecords").put(new JSONObject().put("id", id).put("sn", in.get("guid")).put("device", in.get("name"))
                        .put("items", in.get("items")).put("time", in.get("time")));
                if (!empty(in.get("image"))) {
                    images.put("/snapshot/" + id + ".jpg", Base64.getDecoder().decode(in.get("image")));
                }
                return xml(result(0, "OK"));
            }
            case "QueryPatrolRecords": {
                List<String> wanted = empty(in.get("items")) ? null : Arrays.asList(in.get("items").split(","));
                StringBuilder sb = new StringBuilder();
                for (JSONObject r : page(patrolRecords(in, wanted), in.get("pageIndex"))) {
                    sb.append("<PatrolRecord>").append(el("Id", r.optString("id"))).append(el("SN", r.optString("sn")))
                            .append(el("DeviceName", r.optString("device"))).append(el("Items", itemNames(r.optString("items"))))
                            .append(el("Time", format(ago(r)))).append(el("ImageUrl", baseUrl() + "/snapshot/" + r.optString("id") + ".jpg"))
                            .append("</PatrolRecord>");
                }
                return xml(sb.toString());
            }
            case "QueryPatrolStatistics": {
                StringBuilder sb = new StringBuilder();
                List<JSONObject> records = patrolRecords(in, null);
                for (JSONObject item : list("patrolItems")) {
                    int count = 0;
                    for (JSONObject r : records) {
                        count += Arrays.asList(r.optString("items").split(",")).contains(item.optString("key")) ? 1 : 0;
                    }
                    sb.append("<PatrolCount>").append(el("Name", item.optString("value"))).append(el("Count", String.valueOf(count)))
                            .append("</PatrolCount>");
                }
                return xml(sb.toString());
            }
            case "GetDeviceStatistics": {
                JSONObject s = data().optJSONObject("storage");
                return xml(el("StorageErrorCount", String.valueOf(s.optInt("errorCount")))
                        + el("NormalCount", String.valueOf(s.optInt("normalCount")))
                        // --- added for patrol: storage type counts ---
                        + el("CardCount", String.valueOf(s.optInt("cardCount")))
                        + el("NoCardCount", String.valueOf(s.optInt("noCardCount")))
                        + el("UnknownCount", String.valueOf(s.optInt("unknownCount"))));
            }
            // --- added for patrol: people in/out per day ---
            case "QueryPeopleCounts":
                return xml(peopleCounts(in));
            case "GetStorageCapacities": {
                StringBuilder sb = new StringBuilder();
                for (JSONObject c : list("capacities")) {
                    sb.append("<StorageCapacity>").append(el("SN", c.optString("sn"))).append(el("DeviceName", c.optString("device")))
                            .append(el("AvailableGB", String.valueOf(c.optInt("availableGB"))))
                            .append(el("UsedGB", String.valueOf(c.optInt("usedGB")))).append("</StorageCapacity>");
                }
                return xml(sb.toString());
            }
            default:
                throw new IllegalArgumentException("unknown method");
        }
    }

    private static List<JSONObject> patrolRecords(Map<String, String> in, List<String> wanted) throws ParseException {
        long from = time(in.get("startTime"));
        long to = time(in.get("endTime"));
        String sn = in.get("sn");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : list("patrolRecords")) {
            long t = ago(r);
            boolean match = wanted == null;
            for (String key : r.optString("items").split(",")) {
                match |= wanted != null && wanted.contains(key);
            }
            if (match && t >= from && t <= to && (empty(sn) || sn.equals(r.optString("sn")))) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static String itemNames(String keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys.split(",")) {
            JSONObject item = find(array("patrolItems"), "key", key);
            if (item != null) {
                sb.append(sb.length() > 0 ? "," : "").append(item.optString("value"));
            }
        }
        return sb.toString();
    }

    private static String patrolItem(JSONObject item) {
        return "<PatrolItem>" + el("Key", item.optString("key")) + el("Value", item.optString("value")) + "</PatrolItem>";
    }

    /** Newest first; pages of "pageSize" (data file), counted from 1. */
    private static List<JSONObject> page(List<JSONObject> rows, String pageIndex) {
        rows.sort((a, b) -> Long.compare(ago(b), ago(a)));
        int size = data().optInt("pageSize", 10);
        int from = Math.max(0, (Integer.parseInt(pageIndex) - 1) * size);
        return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Reply xml(String inner) {
        return new Reply(200, "text/xml", inner.getBytes(StandardCharsets.UTF_8));
    }

    private static String result(int code, String description) {
        return el("Code", String.valueOf(code)) + el("Description", description);
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** When an entry happened: "minutesAgo" before now, or its "time" (saved records). */
    private static long ago(JSONObject o) {
        if (o.has("time")) {
            try {
                return time(o.optString("time"));
            } catch (ParseException e) {
                return 0;
            }
        }
        return System.currentTimeMillis() - o.optLong("minutesAgo") * 60000L;
    }

    private static long time(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
    }

    private static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static JSONArray array(String key) {
        JSONArray a = data().optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(data(), key, a);
        }
        return a;
    }

    private static List<JSONObject> list(String key) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray a = array(key);
        for (int i = 0; i < a.length(); i++) {
            rows.add(a.optJSONObject(i));
        }
        return rows;
    }

    private static JSONObject find(JSONArray a, String field, String value) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i).optString(field).equals(value)) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return sb.length() == 0 ? null : sb.toString();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // --- added for patrol ---
    /** In/out totals per day ("peopleCounts": sn, daysAgo, in, out) from startTime to endTime, oldest day first; sn "" = all. */
    private static String peopleCounts(Map<String, String> in) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long from = time(in.get("startTime"));
        long to = time(in.get("endTime"));
        Map<String, int[]> days = new java.util.TreeMap<String, int[]>();
        for (JSONObject c : list("peopleCounts")) {
            long t = System.currentTimeMillis() - c.optLong("daysAgo") * 86400000L;
            String sn = in.get("sn");
            if (day.format(new Date(t)).compareTo(day.format(new Date(from))) < 0
                    || day.format(new Date(t)).compareTo(day.format(new Date(to))) > 0
                    || !(empty(sn) || sn.equals(c.optString("sn")))) {
                continue;
            }
            int[] sum = days.get(day.format(new Date(t)));
            if (sum == null) {
                days.put(day.format(new Date(t)), sum = new int[2]);
            }
            sum[0] += c.optInt("in");
            sum[1] += c.optInt("out");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            sb.append("<PeopleCount>").append(el("Date", e.getKey())).append(el("InCount", String.valueOf(e.getValue()[0])))
                    .append(el("OutCount", String.valueOf(e.getValue()[1]))).append("</PeopleCount>");
        }
        return sb.toString();
    }
}
