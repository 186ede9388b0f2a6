package com.jalsanor.android.messages.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.stubs.appserver.AppServer;

import standin.moengage.MoEngageServer;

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

/**
 * Starts the app under Robolectric: the Application the manifest names, then the launcher activity
 * the manifest names, with the app's servers served by the stand-in on loopback. Prints the text
 * the launcher shows and saves a screenshot (target/start-app/launcher.png, or -DstartApp.out=DIR).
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

        AppServer server = AppServer.start();
        // The messaging SDK's data center points at its stand-in before the component starts, or it
        // goes to its real host.
        MoEngageServer moEngage = MoEngageServer.start().useFor(app);
        try {
            // The app's debug environment override points every base URL at the stand-in; the app
            // then builds its object graph again (createComponent), as after the debug menu's restart.
            server.useFor(new ApplicationPreferences(app).prefs);
            app.getClass().getMethod("createComponent").invoke(app);
            System.out.println("App servers: " + server.baseUrl());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String launcher = launch.getComponent().getClassName();
            System.out.println("Launcher: " + launcher);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                    .setup().get();
            ShadowLooper.idleMainLooper();

            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screen text:");
            System.out.print(text);

            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("Started next: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
            }

            File dir = new File(System.getProperty("startApp.out", "target/start-app"));
            dir.mkdirs();
            File png = new File(dir, "launcher.png");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            moEngage.stop();
            server.stop();
        }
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
