/*
 * Simulates a push arriving while the app's process is reported as cached, then checks the
 * notification that the messaging service posts. The process is marked as in the background
 * through the shadow activity manager. The service is found by resolving the messaging-event
 * action in the manifest, and it is started with a receive intent that carries notification title
 * and body extras. The test then reads the title of the first posted notification and the activity
 * its content intent targets.
 */
package com.jalsanor.android.messages.utilities.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 63: a push with a notification payload, received while the app is in the background, is shown and opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FcmPushTest {

    @Test
    public void aPushInTheBackgroundIsPostedAsANotification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A process entry for this pid at cached importance makes the app look as if it is not in
        // the foreground. The messaging library only shows notification payloads itself in that
        // state.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));

        // The push reaches whichever service the manifest names for the messaging event.
        ServiceInfo listener = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo;
        // setClassName sends the intent straight to the resolved service. The gcm.notification.*
        // extras give the notification payload its title and body.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, listener.name)
                .putExtra("gcm.notification.title", "New heads").putExtra("gcm.notification.body", "Your friends are waiting");
        // The service class is loaded by name from the manifest entry, so the test follows
        // whichever listener is declared there. startCommand passes flags 0 and start id 1.
        Robolectric.buildService(Class.forName(listener.name).asSubclass(Service.class), push).create().startCommand(0, 1);

        // get(0) throws if the service posted nothing, so an empty list fails here.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("New heads", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The intent saved in the content PendingIntent shows which activity a tap on the
        // notification opens.
        assertEquals(LaunchActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
