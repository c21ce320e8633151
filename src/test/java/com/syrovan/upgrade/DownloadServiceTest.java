/*
 * Runs the DownloadService upgrade flow against a local PlatformServer. Setup asks the platform
 * for a newer app version and waits until the ClientManager config holds the offer. Each test then
 * starts the service and checks the toast, the upgrade dialog, the download progress and the
 * install intent. The server's port goes into the shared session. @After puts back port 8080,
 * clears the offer and stops the server, so the singleton carries nothing into later tests.
 * Downloads run on other threads, so the tests poll by pumping the main looper and sleeping.
 */
package com.syrovan.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.yun.R;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final ClientManager cm = ClientManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private int port;

    @Before
    public void offerVersion() throws Exception {
        PlatformServer.start(0);
        port = PlatformServer.port();
        cm.start();
        cm.getSession().loginInfo.port = (short) port;
        // Cleared first so the loop below can tell when the new offer has arrived.
        cm.getConfig().updateInfo = null;
        // the platform offers v9.9.0 to this 1.0.0 app (13)
        cm.checkAppVersion("1.0.0");
        for (int i = 0; i < 1500 && cm.getConfig().updateInfo == null; i++) {
            idle(10);
        }
        assertTrue(cm.getConfig().updateInfo != null);
        // DownloadService reads this static activity. A fresh one is built and set up here, and
        // cleared again in restore.
        DownloadService.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restore() {
        cm.getSession().loginInfo.port = 8080;
        cm.getConfig().updateInfo = null;
        DownloadService.currentActivity = null;
        PlatformServer.stop();
    }

    /**
     * Pumps the main looper both before and after the sleep, so work that background threads post
     * during the sleep runs before the caller checks its condition.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the live threads whose stack holds a DownloadPollingRunnable frame; the retry test
     * uses this to see how many polling workers are running.
     */
    private static long pollers() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals(DownloadPollingRunnable.class.getName()))).count();
    }

    private DownloadService startService() {
        Intent intent = new Intent(app, DownloadService.class).putExtra("isMain", false);
        // startCommand(0, 1) calls onStartCommand after create, with no flags and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        idle(0);
        return service;
    }

    /**
     * Waits up to 2000 rounds for an activity start. It then checks that the start is a view
     * intent for an APK whose file holds 2048 bytes.
     */
    private Intent waitForInstall() {
        for (int i = 0; i < 2000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle(10);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(2048, new File(install.getData().getPath()).length());
        return install;
    }

    @Test
    public void sameVersionSaysTheAppIsNew() {
        // An offer of v1.0.0 replaces the real one but keeps its url, and it must not count as
        // newer: a toast and no dialog.
        HMDefines.UpgradeInfo same = new HMDefines.UpgradeInfo();
        same.version = "v1.0.0";
        same.url = cm.getConfig().updateInfo.url;
        cm.getConfig().updateInfo = same;
        startService();
        assertEquals(app.getString(R.string.app_is_new), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOffersTheUpgradeThenDownloadsWithProgressAndInstalls() {
        DownloadService service = startService();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // contentLength is filled before the user confirms, so the size is known while the dialog
        // is still up.
        for (int i = 0; i < 300 && service.contentLength == 0; i++) {
            idle(10);
        }
        assertEquals(2048, service.contentLength);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForInstall();
        // Inflates the notification's RemoteViews to read the percent text, which must read 100%
        // once the install intent has been sent.
        View progress = service.notification.contentView.apply(app, null);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.down_percent)).getText().toString());
    }

    @Test
    public void failedDownloadIsRetriedOnceTheServerAnswers() throws Exception {
        // Taken before the service starts, as the baseline that the waits below compare against.
        long before = pollers();
        DownloadService service = startService();
        // With the server gone, the download that startDownload begins fails and shows the
        // download_fail toast.
        PlatformServer.stop();
        service.binder.startDownload();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(10);
        }
        assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        // a retry that fails again starts no second polling worker
        for (int i = 0; i < 300 && pollers() == before; i++) {
            idle(10);
        }
        long pollers = pollers();
        service.download(false);
        // The count is watched for up to 100 rounds and must not change after the second call.
        for (int i = 0; i < 100 && pollers() == pollers; i++) {
            idle(10);
        }
        assertEquals(pollers, pollers());

        // The same port is reused so the url from the offer reaches the server again.
        PlatformServer.start(port);
        // the polling worker tries again after 10 s
        waitForInstall();
    }
}
