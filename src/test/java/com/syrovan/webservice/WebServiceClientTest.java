/*
 * Exercises WebServiceClient and DeviceService against a local PlatformServer, logged in as demo.
 * It covers the operation log thread, paged alarm messages, patrol records and items, storage
 * capacities and a refused password. Each test starts a fresh server and writes its address and
 * credentials into the shared ClientManager config. @After drops the static cookie and stops the
 * server, so no session carries over. Most tests call fetchDeviceList first and need it to succeed
 * before the other DeviceService calls.
 */
package com.syrovan.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

    @Before
    public void startServer() throws Exception {
        PlatformServer.start(0);
        ClientManager.getInstance().getConfig().loginInfo.ip = "127.0.0.1";
        ClientManager.getInstance().getConfig().loginInfo.port = (short) PlatformServer.port();
        ClientManager.getInstance().getConfig().loginInfo.user = "demo";
        ClientManager.getInstance().getConfig().loginInfo.password = "demo123";
    }

    @After
    public void stopServer() {
        // cookie is static; clearing it keeps one test's session from being sent to the next
        // test's server.
        WebServiceClient.cookie = null;
        PlatformServer.stop();
    }

    @Test
    public void logThreadAuthenticatesAndSendsOperationLogs() throws Exception {
        // log threads that earlier tests' logins left running stop, and what those tests queued goes
        WebServiceClient.stopLogThread();
        WebServiceClient.logQueue.clear();
        WebServiceClient.startLogThread();
        WebServiceClient.enqueueLog(OperationLogType.LOG_OPEN_VIDEO);
        // Polls up to 100 times at 50 ms until the server has recorded the queued entry.
        for (int i = 0; i < 100 && PlatformServer.operationLogs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        WebServiceClient.logout();
        assertEquals("[demo:1]", PlatformServer.operationLogs().toString());
        // logged out: the session is gone, so calls fail
        assertNull(DeviceService.getAlarmMessages(0, System.currentTimeMillis(), 1, "全部", ""));
    }

    @Test
    public void alarmMessagesComeByTimeRangeAndPage() {
        assertTrue(DeviceService.fetchDeviceList());
        long now = System.currentTimeMillis();
        // The same 24-hour window is read as pages 1 and 2. The newest alarm comes first, and a
        // full page holds five.
        ArrayList<ServerInfo> page1 = DeviceService.getAlarmMessages(now - 86400000L, now, 1, "全部", "");
        ArrayList<ServerInfo> page2 = DeviceService.getAlarmMessages(now - 86400000L, now, 2, "全部", "");
        assertEquals(5, page1.size());
        ServerInfo newest = page1.get(0);
        // The alarm's id, device sn, device name and channel are read from the company, email,
        // version and description fields.
        assertEquals("A101 SV1001 前门 通道1 0", newest.getCompany() + " " + newest.getEmail() + " "
                + newest.getVersion() + " " + newest.getDescription() + " " + newest.getRemark());
        assertEquals("2", page1.get(2).getRemark());
        // the last 24 hours hold 7 alarms: the 8th, older, is left out
        assertEquals(2, page2.size());
        assertEquals("A107", page2.get(1).getCompany());
        // A page past the end gives an empty list, not null.
        assertEquals(0, DeviceService.getAlarmMessages(now - 86400000L, now, 3, "全部", "").size());
    }

    @Test
    public void savedPatrolRecordIsCountedPerItem() {
        assertTrue(DeviceService.fetchDeviceList());
        long now = System.currentTimeMillis();
        // The checked item ids are passed as a comma-separated list.
        assertTrue(DeviceService.savePatrolRecord("SV1003", "收银台", "1,3", now, new byte[] {1, 2}));
        // The window ends a minute after now, so the record just saved with time now falls inside
        // it.
        ArrayList<ChannelInfo> counts = DeviceService.queryRecords(now - 86400000L, now + 60000L, "SV1003");
        // items 1 and 3 from the saved record; item 2 from the record 25 hours ago is outside the range
        assertEquals("卫生=1 陈列=0 着装=1", counts.get(0).url + "=" + counts.get(0).type + " " + counts.get(1).url + "="
                + counts.get(1).type + " " + counts.get(2).url + "=" + counts.get(2).type);
    }

    @Test
    public void patrolItemNamesAreUniqueAndDeletable() {
        assertTrue(DeviceService.fetchDeviceList());
        ConfigInfo added = DeviceService.addConfig("Lighting");
        // The same name again gives null, so only one item is added and the list holds 4.
        assertNull(DeviceService.addConfig("Lighting"));
        assertEquals(4, DeviceService.getConfigList().size());
        // Keys are passed as a comma-separated list; removing the new item and key 1 leaves key 2
        // first.
        assertTrue(DeviceService.deleteConfigs(added.key + ",1"));
        assertEquals("2", DeviceService.getConfigList().get(0).key);
    }

    @Test
    public void storageCapacitiesFillTheFieldsTheirReadersUse() {
        assertTrue(DeviceService.fetchDeviceList());
        DeviceStorageCapacity first = DeviceService.getStorageCapacities().get(0);
        // read back as sn, device name, available GB, used GB (CapacityItemClickListener)
        assertEquals("SV1001 前门 20 12", first.getTotalSize() + " " + first.getFreeSize() + " " + first.getUsedSize() + " "
                + first.getStorageType());
        // Exactly one device in the server's data reports a storage error.
        assertEquals(1, DeviceService.getDeviceStatistics().storageErrorCount);
    }

    @Test
    public void wrongPasswordIsRefused() {
        ClientManager.getInstance().getConfig().loginInfo.password = "wrong";
        // With the password refused, the fetch returns false, and later calls give null because no
        // session exists.
        assertEquals(false, DeviceService.fetchDeviceList());
        assertNull(DeviceService.getConfigList());
    }
}
