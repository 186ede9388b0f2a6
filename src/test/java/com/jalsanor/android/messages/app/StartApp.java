package com.jalsanor.android.messages.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsanor.android.messages.TestJJApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric: the Application the manifest names (as TestJJApp, with the
 * app's servers served by the stand-ins on loopback), then the launcher activity the manifest
 * names; once the launcher routes, the screen it opens. Prints the text each shows and saves
 * screenshots (target/start-app/launcher.png and next.png, or -DstartApp.out=DIR).
 * Not part of the default test run; see README, "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // TestJJApp has pointed the app's servers and the messaging SDK at the loopback stand-ins.
        System.out.println("App servers: " + TestJJApp.appServer.baseUrl());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("Launcher: " + launcher);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        // The launcher as it shows while its checks run; it finishes once it has routed.
        ShadowLooper.idleMainLooper();
        show(activity, "launcher");
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        // A screen that finishes as it opens (home sends a user with no face to photo capture) is
        // followed to the screen it started.
        for (Activity screen = null; next != null && (screen == null || screen.isFinishing()); ) {
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            System.out.println("Started next: " + target.activityInfo.name);
            screen = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            next = screen.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
            if (next == null) {
                show(screen, "next");
            }
        }
    }

    /** Prints the screen's text and saves its screenshot as NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen text (" + activity.getClass().getSimpleName() + "):");
        System.out.print(text);

        File dir = new File(System.getProperty("startApp.out", "target/start-app"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Appends the text of every shown TextView (buttons included), one a line, in layout order. */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append("  ").append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
