/*
 * Each public method builds its parameters in an insertion-ordered map, makes one blocking
 * callService and maps the reply onto the app's existing bean types. rows splits a reply into
 * child SoapObjects, text reads a named child as a string, and numbers are parsed from that text.
 * A null reply means the call failed and becomes a null list or false, while a reply that is not
 * an object becomes an empty list.
 */
package com.syrovan.webservice;

import android.util.Base64;

import com.syrovan.task.ClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Static, blocking web-service calls (run them on a worker thread), built on
 * WebServiceClient.callService and the cookie of the last authentication. Lists are null when the
 * call fails. Times are sent as "yyyy-MM-dd HH:mm:ss".
 */
public final class DeviceService {

    private DeviceService() {
    }

    /** Authenticates the web service with the platform login; true when patrol data can be used. */
    public static boolean fetchDeviceList() {
        // Takes the user and password from ClientManager's config; a null result or any code other
        // than 0 counts as failure.
        OperationResult result = WebServiceClient.login(ClientManager.getInstance().getConfig().loginInfo.user,
                ClientManager.getInstance().getConfig().loginInfo.password);
        return result != null && result.getCode() == 0;
    }

    public static int getUserId() {
        // A non-null reply is read through toString and parseInt, so it has to be a decimal
        // integer.
        Object id = WebServiceClient.callService("GetUserId", null);
        // unknown when the call fails: the session keeps its user id
        return id == null ? ClientManager.getInstance().getSession().userId : Integer.parseInt(id.toString());
    }

    /** One page of alarms in [startTime, endTime]; type "全部" and sn "" match all. */
    public static ArrayList<ServerInfo> getAlarmMessages(long startTime, long endTime, int page, String type, String sn) {
        // LinkedHashMap keeps insertion order, so callService sees the parameters in the order
        // they are put; the raw map holds both strings and Integer values such as pageIndex.
        LinkedHashMap params = new LinkedHashMap();
        // Both bounds go through format, in the device's default time zone.
        params.put("startTime", format(startTime));
        params.put("endTime", format(endTime));
        params.put("pageIndex", page);
        params.put("alarmType", type);
        params.put("sn", sn);
        List<SoapObject> rows = rows("GetAlarmMessages", params);
        if (rows == null) {
            return null;
        }
        // ServerInfo's setters serve as plain slots here, so readers must take company as the
        // alarm id, email as the SN and the rest as set below. queryPatrolRecords fills the same
        // slots the same way, except that phone holds the item names and description and remark
        // stay unset.
        ArrayList<ServerInfo> alarms = new ArrayList<ServerInfo>();
        for (SoapObject row : rows) {
            ServerInfo alarm = new ServerInfo();
            alarm.setCompany(text(row, "Id"));
            alarm.setEmail(text(row, "SN"));
            alarm.setVersion(text(row, "DeviceName"));
            alarm.setDescription(text(row, "Channel"));
            alarm.setPhone(text(row, "Content"));
            alarm.setStatus(text(row, "Time"));
            alarm.setAddress(text(row, "ImageUrl"));
            alarm.setRemark(text(row, "Status"));
            alarms.add(alarm);
        }
        return alarms;
    }

    /** nickname = title, token = time, username = content. */
    public static ArrayList<UserInfo> getSystemMessages(int page) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("pageIndex", page);
        List<SoapObject> rows = rows("GetSystemMessages", params);
        if (rows == null) {
            return null;
        }
        // UserInfo is reused as a message holder: only nickname, username and token are set, and
        // every other field keeps its default.
        ArrayList<UserInfo> messages = new ArrayList<UserInfo>();
        for (SoapObject row : rows) {
            UserInfo message = new UserInfo();
            message.nickname = text(row, "Title");
            message.username = text(row, "Content");
            message.token = text(row, "Time");
            messages.add(message);
        }
        return messages;
    }

    public static ArrayList<ConfigInfo> getConfigList() {
        // Takes no parameters; every row is converted by configInfo, the same mapping addConfig
        // uses for its reply.
        List<SoapObject> rows = rows("GetPatrolItems", null);
        if (rows == null) {
            return null;
        }
        ArrayList<ConfigInfo> items = new ArrayList<ConfigInfo>();
        for (SoapObject row : rows) {
            items.add(configInfo(row));
        }
        return items;
    }

    /** The new patrol item, or null when it was refused. */
    public static ConfigInfo addConfig(String name) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("name", name);
        List<SoapObject> rows = rows("AddPatrolItem", params);
        // Only the first row counts: a failed call and an empty reply both give null, and any
        // further rows are ignored.
        return rows == null || rows.isEmpty() ? null : configInfo(rows.get(0));
    }

    /** keys: comma-joined ConfigInfo keys. */
    public static boolean deleteConfigs(String keys) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("keys", keys);
        // succeeded accepts only a SoapObject reply whose Code reads "0"; null or any other reply
        // gives false.
        return succeeded(WebServiceClient.callService("DeletePatrolItems", params));
    }

    /** Patrol counts per item in the range: url = item name, type = count. */
    public static ArrayList<ChannelInfo> queryRecords(long startTime, long endTime, String sn) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("startTime", format(startTime));
        params.put("endTime", format(endTime));
        params.put("sn", sn);
        List<SoapObject> rows = rows("QueryPatrolStatistics", params);
        if (rows == null) {
            return null;
        }
        // name and url both get the item name. Count must parse as an int; otherwise the
        // NumberFormatException leaves the method and no list is returned.
        ArrayList<ChannelInfo> counts = new ArrayList<ChannelInfo>();
        for (SoapObject row : rows) {
            ChannelInfo count = new ChannelInfo();
            count.name = text(row, "Name");
            count.url = count.name;
            count.type = Integer.parseInt(text(row, "Count"));
            counts.add(count);
        }
        return counts;
    }

    /**
     * One page of patrol records having any of the items (comma-joined keys; "" = all), as ServerInfo
     * the way alarms are: company = id, email = SN, version = device name, phone = item names,
     * status = time, address = image URL.
     */
    public static ArrayList<ServerInfo> queryPatrolRecords(String sn, long startTime, int page, long endTime, String items) {
        LinkedHashMap params = new LinkedHashMap();
        // Parameters are put in the signature's order (sn, startTime, pageIndex, endTime, items),
        // and the map keeps that order.
        params.put("sn", sn);
        params.put("startTime", format(startTime));
        params.put("pageIndex", page);
        params.put("endTime", format(endTime));
        params.put("items", items);
        List<SoapObject> rows = rows("QueryPatrolRecords", params);
        if (rows == null) {
            return null;
        }
        ArrayList<ServerInfo> records = new ArrayList<ServerInfo>();
        for (SoapObject row : rows) {
            ServerInfo record = new ServerInfo();
            record.setCompany(text(row, "Id"));
            record.setEmail(text(row, "SN"));
            record.setVersion(text(row, "DeviceName"));
            record.setPhone(text(row, "Items"));
            record.setStatus(text(row, "Time"));
            record.setAddress(text(row, "ImageUrl"));
            records.add(record);
        }
        return records;
    }

    /** items: comma-joined patrol item keys; image: the JPEG snapshot (may be null). */
    public static boolean savePatrolRecord(String guid, String name, String items, long time, byte[] image) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("guid", guid);
        params.put("name", name);
        params.put("items", items);
        params.put("time", format(time));
        // A null image is sent as the empty string; NO_WRAP makes Base64 produce one unbroken line
        // instead of breaking it every 76 characters.
        params.put("image", image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP));
        return succeeded(WebServiceClient.callService("SavePatrolRecord", params));
    }

    public static DeviceStatistics getDeviceStatistics() {
        Object result = WebServiceClient.callService("GetDeviceStatistics", null);
        // Anything other than a SoapObject, null included, gives null; each of the five counts
        // must parse as an int.
        if (!(result instanceof SoapObject)) {
            return null;
        }
        DeviceStatistics statistics = new DeviceStatistics();
        statistics.storageErrorCount = Integer.parseInt(text((SoapObject) result, "StorageErrorCount"));
        statistics.normalCount = Integer.parseInt(text((SoapObject) result, "NormalCount"));
        statistics.cardCount = Integer.parseInt(text((SoapObject) result, "CardCount"));
        statistics.noCardCount = Integer.parseInt(text((SoapObject) result, "NoCardCount"));
        statistics.unknownCount = Integer.parseInt(text((SoapObject) result, "UnknownCount"));
        return statistics;
    }

    /** Filled the way its readers take it: totalSize = SN, freeSize = device name, usedSize = available GB, storageType = used GB. */
    public static ArrayList<DeviceStorageCapacity> getStorageCapacities() {
        List<SoapObject> rows = rows("GetStorageCapacities", null);
        if (rows == null) {
            return null;
        }
        ArrayList<DeviceStorageCapacity> capacities = new ArrayList<DeviceStorageCapacity>();
        for (SoapObject row : rows) {
            DeviceStorageCapacity capacity = new DeviceStorageCapacity();
            capacity.setTotalSize(text(row, "SN"));
            capacity.setFreeSize(text(row, "DeviceName"));
            // These values stay the server's text, GB amounts included; nothing is parsed here.
            capacity.setUsedSize(text(row, "AvailableGB"));
            capacity.setStorageType(text(row, "UsedGB"));
            capacities.add(capacity);
        }
        return capacities;
    }

    /** The result's child elements; empty for an empty result, null when the call failed. */
    private static List<SoapObject> rows(String method, LinkedHashMap params) {
        Object result = WebServiceClient.callService(method, params);
        // The null from callService is passed on, so callers can tell a failed call from an empty
        // list.
        if (result == null) {
            return null;
        }
        List<SoapObject> rows = new ArrayList<SoapObject>();
        // A reply that is not a SoapObject gives an empty list; each child is cast to SoapObject,
        // so a primitive child throws ClassCastException.
        if (result instanceof SoapObject) {
            for (int i = 0; i < ((SoapObject) result).getPropertyCount(); i++) {
                rows.add((SoapObject) ((SoapObject) result).getProperty(i));
            }
        }
        return rows;
    }

    private static ConfigInfo configInfo(SoapObject row) {
        ConfigInfo item = new ConfigInfo();
        item.key = text(row, "Key");
        item.value = text(row, "Value");
        return item;
    }

    private static boolean succeeded(Object result) {
        // The Code child's text must be exactly "0"; "00" or " 0" counts as failure.
        return result instanceof SoapObject && "0".equals(text((SoapObject) result, "Code"));
    }

    private static String text(SoapObject row, String name) {
        return row.getProperty(name).toString();
    }

    private static String format(long time) {
        // A new SimpleDateFormat on each call avoids sharing one between threads. It uses the
        // default locale and time zone, so the server receives local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** People in/out per day of the range, oldest first: date = "yyyy-MM-dd", inCount, outCount; sn "" = all. */
    public static ArrayList<PageInfo> queryPeopleCounts(long startTime, long endTime, String sn) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("startTime", format(startTime));
        params.put("endTime", format(endTime));
        params.put("sn", sn);
        List<SoapObject> rows = rows("QueryPeopleCounts", params);
        if (rows == null) {
            return null;
        }
        // Rows keep the server's order; date stays the server's string and both counts are parsed
        // as ints.
        ArrayList<PageInfo> counts = new ArrayList<PageInfo>();
        for (SoapObject row : rows) {
            PageInfo count = new PageInfo();
            count.date = text(row, "Date");
            count.inCount = Integer.parseInt(text(row, "InCount"));
            count.outCount = Integer.parseInt(text(row, "OutCount"));
            counts.add(count);
        }
        return counts;
    }
}
