/*
 * Runs the app's launch path under Robolectric and saves a picture of the resulting window. start
 * resolves the manifest's launcher intent, builds and resumes that activity, and drains the main
 * looper. It then starts every service the app asked for from the shadow application's queue and
 * idles again so their posted work runs. draw renders the activity's decor view into a bitmap and
 * writes it as a PNG, creating the output folder first.
 */
package com.fensavio.airlyrics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, under Robolectric: the Application from the manifest is already
 * created; this starts the manifest's launcher activity, drives it to resumed, starts each service
 * the app asked for, and draws the window to target/screens/main.png.
 * Run with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; its component names the
        // activity class that is loaded reflectively below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the window is attached
        // before anything is drawn.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, launch).setup();
        // Idling runs the work the activity posted while starting, including any startService
        // calls that the loop below then reads.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        ShadowApplication shadowApp = Shadows.shadowOf(app);
        Intent started;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty; a service started from another's onStartCommand is taken on a later pass.
        while ((started = shadowApp.getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> serviceClass =
                    (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            // No flags and start id 1 are passed, the same id for every service.
            Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
            System.out.println("started service " + serviceClass.getName());
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = controller.get().getWindow().getDecorView();
        File out = new File("target/screens/main.png");
        draw(root, out);
        System.out.println("window drawn to " + out.getPath());
    }

    static void draw(View root, File out) throws Exception {
        out.getParentFile().mkdirs();
        // A root that has not been laid out reports zero size; the 1080 by 1920 fallback keeps
        // createBitmap from getting zero dimensions, which it rejects.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
