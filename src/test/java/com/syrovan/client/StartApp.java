/*
 * The test starts the stub server and resolves the app's launcher activity. It then shows each
 * screen in turn: show() builds the activity, draws it to a PNG and returns it, and next() waits
 * for the screen the current one starts. If the second screen has a login button, logIn() fills it
 * in and presses it, and next() follows once more. The server is stopped in a finally block
 * whatever the outcome.
 */
package com.syrovan.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.stub.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start as its host does it (README "Start"); not a test, it asserts nothing. Starts the
 * replacement server, launches the manifest's LAUNCHER activity in the application the manifest
 * names, and follows the screens it opens. On the login screen it agrees to the first-run
 * agreement, sets the platform address to the server on loopback, and logs in as -Duser /
 * -Dpassword (default: the data file's demo user). Each screen shown is printed and drawn to
 * target/start-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints whatever start returns, which is the server's address for the run.
        System.out.println("replacement server: " + PlatformServer.start(0));
        try {
            // The package limits the query to this app, and get(0) throws when no activity
            // declares the launcher category.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0).get(0);
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity screen = show(launcher.activityInfo.name, launch);
            screen = next(screen);
            // Login runs only when the second screen reached is a login screen; any other screen,
            // or none, ends the run.
            if (screen != null && screen.findViewById(R.id.login_btn) != null) {
                logIn(screen);
                next(screen);
            }
        } finally {
            PlatformServer.stop();
        }
    }

    private static void logIn(Activity login) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement dialog shows only on a first run, so it is clicked only when it is the
        // latest dialog and is showing.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agreement_agree) != null) {
            dialog.findViewById(R.id.agreement_agree).performClick();
        }
        View platform = login.findViewById(R.id.btn_platform_address);
        // The platform address button is hidden in some cases; when it is hidden, the saved
        // address is used as it is.
        if (platform.getVisibility() == View.VISIBLE) {
            platform.performClick();
            idle();
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.platform_address)).setText("127.0.0.1:" + PlatformServer.port());
            dialog.findViewById(R.id.platform_yes).performClick();
        }
        ((EditText) login.findViewById(R.id.username)).setText(System.getProperty("user", "demo"));
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", "demo123"));
        System.out.println("logging in as " + System.getProperty("user", "demo"));
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Follows the screen the given one starts (waiting at most 20 s); null when none. */
    private static Activity next(Activity from) throws Exception {
        // Each of the 200 rounds runs 100 ms of looper time and sleeps for 100 ms of real time, so
        // this gives up after about 20 s of sleeping.
        for (int i = 0; i < 200; i++) {
            idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return show(started.getComponent().getClassName(), started);
            }
            Thread.sleep(100);
        }
        // When nothing was started, the login screen's failure label, if it is showing, tells why.
        TextView fail = from == null ? null : (TextView) from.findViewById(R.id.tv_login_fail);
        if (fail != null && fail.getVisibility() == View.VISIBLE) {
            System.out.println("login failed: " + fail.getText());
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static Activity show(String name, Intent intent) throws Exception {
        Class<? extends Activity> cls;
        try {
            // A class that cannot be loaded is reported and returns null, and every caller then
            // stops following screens.
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build yet: " + name);
            return null;
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, so a view not yet laid out is drawn
        // into a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the class, so each run overwrites the image of the same screen.
        File png = new File("target", "start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing: " + name + " (" + png.getPath() + ")");
        return activity;
    }
}
