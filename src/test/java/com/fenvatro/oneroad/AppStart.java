/*
 * A Robolectric run of the app against a local stub server. It stores the server's URL as the
 * baseUrl setting and finds the launcher activity through the package manager. It then creates and
 * resumes that activity and runs the main looper for three seconds so requests can answer. Finally
 * it draws the decor view into a bitmap saved as target/screenshot.png. Native graphics and fixed
 * screen qualifiers make the screenshot real pixels at a set size.
 */
package com.fenvatro.oneroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvatro.oneroad.util.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays Android's part for a fresh install. It starts the stub
 * server, points the app's baseUrl setting at it, starts the manifest's launcher activity, and
 * saves a screenshot of what it shows to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        StubServer server = new StubServer(0);
        // Written before the launcher is built, so the setting is in place when the app starts.
        PreUtils.putString("baseUrl", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked because the class comes from a name in the launch intent.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // Replies arrive on other threads and are posted to the main looper, so idling it
        // repeatedly over the three seconds delivers them and their UI updates.
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view's size follows the qualifiers: 411 dp at xxhdpi, three pixels per dp,
        // gives 1233 px of width.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + " against " + server.baseUrl()
                + "; screenshot: " + file);
        server.stop();
    }
}
