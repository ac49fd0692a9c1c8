/*
 * Steps through the app's screens under Robolectric. It starts SplashActivity, runs the main
 * looper for a while on each screen, saves a screenshot, then builds whichever activity that
 * screen started. It stops after ten screens or when a screen starts nothing. Before that it
 * checks whether something already listens on the port taken from HttpUrl.Host. It starts
 * BackendServer only if nothing does, and at the end stops only a server it started itself.
 */
package com.dranodor.kuaiche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

/**
 * The app's start in its host: launches the launcher activity under Robolectric against the backend stand-in (started here
 * unless one is already listening), lets each screen run, prints its name and saves its screenshot in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowTextToast.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        // Takes everything after the last colon as the port; a host ending in ":8080" gives 8080.
        int port = Integer.parseInt(HttpUrl.Host.replaceAll(".*:", ""));
        BackendServer server = null;
        // If the connection succeeds, a server is already up; the socket is closed straight away.
        try (Socket s = new Socket("127.0.0.1", port)) {
            System.out.println("Using the backend stand-in at " + HttpUrl.Host);
        } catch (Exception e) {
            server = BackendServer.start(port);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops after ten screens, or as soon as a screen opens nothing.
        for (int i = 1; activity != null && i <= 10; i++) {
            // Fifty steps of 100 ms looper time give about five seconds of app time per screen.
            // The short real sleeps let OkHttp's threads deliver replies.
            for (int t = 0; t < 50; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            String name = activity.getClass().getSimpleName();
            View root = activity.getWindow().getDecorView();
            // At least 1×1, because a bitmap cannot have a zero size and a window not yet laid out
            // measures 0.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by screen order, as in "1-SplashActivity.png".
            File file = new File(dir, i + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + i + ": " + activity.getClass().getName() + " -> " + file);
            // One started intent is followed per screen; the previous activity is not finished.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Stops the server only when this test started it.
        if (server != null) {
            server.stop();
        }
    }
}
