// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging; the real
// library needs Firebase project settings and Google Play services, neither of which is here). A started
// service: an intent carrying "com.google.android.c2dm.intent.RECEIVE" with a notification payload
// ("gcm.notification.title"/"body") while the app is not in the foreground is posted as a notification on
// the default channel that opens the launcher activity; any other RECEIVE intent is turned into a
// RemoteMessage for onMessageReceived. One carrying "com.google.firebase.messaging.NEW_TOKEN" calls
// onNewToken with its "token" extra. No push server is reached.
package com.google.firebase.messaging;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String DEFAULT_CHANNEL = "fcm_default_channel";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_RECEIVE.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                String title = extras.getString("gcm.notification.title");
                String body = extras.getString("gcm.notification.body");
                ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(state);
                if ((title != null || body != null) && state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    showNotification(title, body);
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(String title, String body) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(DEFAULT_CHANNEL);
        }
        int icon = getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon).setContentTitle(title).setContentText(body).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE));
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
