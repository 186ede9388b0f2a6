/*
 * Checks birthday alerts end to end with a fake contacts provider registered under the real
 * contacts authority. It seeds birthdays for today and yesterday, runs the birthday sync job
 * directly through the app's job creator, and reads the posted notifications from Robolectric's
 * notification manager shadow. The tests also check that turning alerts off or logging out clears
 * the notifications. The last test feeds the notification's tap intent into the launcher and polls
 * the event table until the event is marked as interacted with. Each test signs in a user, grants
 * READ_CONTACTS and turns on the alerts preference before the job runs.
 */
package com.jalsanor.android.messages.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.test.core.app.ApplicationProvider;

import com.evernote.android.job.JobManager;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.db.entities.EventEntity$StatusEntity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs 60 and 62: contact birthdays become a notification; tapping it opens a birthday search for that event. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BirthdayAlertsTest {

    /** The device contacts: Ann's birthday is today, Bob's was yesterday. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is contact id, display name and birthday string; the year is fixed and only
         * month and day follow the clock, so the rows stay on today and yesterday whenever the
         * test runs.
         */
        static final String[][] PEOPLE = {{"1", "Ann", day(0)}, {"2", "Bob", day(-1)}};

        String[][] people() {
            return PEOPLE;
        }

        /**
         * Shifts the current date by the offset in days and formats it with a literal year, so a
         * run on 1 March of a non-leap year gives "1990-02-28" for day(-1).
         */
        static String day(int offset) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, offset);
            return new SimpleDateFormat("'1990-'MM-dd", Locale.US).format(c.getTime());
        }

        /**
         * Serves two kinds of query: any path under /data returns every person as a birthday event
         * row, and any other path returns only the person whose id equals the first selection
         * argument, as id and name. Values are placed by position, so the caller's projection must
         * list the columns in this order and with this count, or MatrixCursor.addRow throws
         * IllegalArgumentException.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : people()) {
                if (uri.getPath().startsWith("/data")) {
                    cursor.addRow(new Object[]{person[0], person[2], ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE});
                } else if (person[0].equals(args[0])) {
                    cursor.addRow(new Object[]{person[0], person[1]});
                }
            }
            return cursor;
        }

        /**
         * Returning true lets Robolectric treat the provider as started; the tests only read, so
         * the write methods change nothing and report zero rows or null.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Ann and Bob, and on each of their birthdays a contact whose date is stored with a time of day. */
    public static class TwoADay extends Contacts {
        static final String[][] MORE = {{"3", "Cid", noon(0)}, {"4", "Dan", noon(-1)}};

        /**
         * Appends a literal noon time and the current zone offset to the day string, giving a date
         * with a time part such as "1990-03-01T12:00:00.000+0100".
         */
        static String noon(int offset) {
            return day(offset) + new SimpleDateFormat("'T12:00:00.000'Z", Locale.US).format(new Date());
        }

        @Override
        String[][] people() {
            // Yields two birthdays today and two yesterday, one of each in the plain date form and
            // one in the timed form.
            return new String[][]{PEOPLE[0], PEOPLE[1], MORE[0], MORE[1]};
        }
    }

    /** A signed-in user with birthday alerts on runs the sync job the app's job creator builds. */
    private static Notification runBirthdaysJob(JJApp app) throws InterruptedException {
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to the
        // Contacts class; the permission grant that follows lets the job read them.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Constructed only for what its constructor sets up; the instance itself is discarded.
        new SignedInUser();
        // commit() writes synchronously, so the job sees the alerts flag already on.
        app.getSharedPreferences("JalsaNor.Prefs", Context.MODE_PRIVATE).edit().putBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", true).commit();

        // The job is built the way the app builds it and run at once on the test thread with null
        // params, with no scheduling.
        SyncBirthdaysJob job = (SyncBirthdaysJob) new JjJobCreator(app.birthdaysManager).create(SyncBirthdaysJob.TAG);
        job.onRunJob(null);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // With one birthday today and one yesterday, exactly one alert must be posted, whichever
        // day it is for.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void aContactsBirthdayIsNotifiedUntilAlertsAreTurnedOff() throws Exception {
        JJApp app = ApplicationProvider.getApplicationContext();
        Notification notification = runBirthdaysJob(app);
        // Today's birthday alert starts at the notification hour; until then yesterday's still shows.
        boolean started = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= app.getResources().getInteger(R.integer.birthday_notification_start_hour);
        String text = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertEquals(started ? "Today is Ann's birthday" : "Yesterday was Bob's birthday", text);
        // Running the job must leave a request for the same tag scheduled, so the sync repeats.
        assertFalse(JobManager.instance().getAllJobRequestsForTag(SyncBirthdaysJob.TAG).isEmpty());

        // The account screen's switch turns alerts off; the next sync clears the notification.
        app.birthdaysManager.disableBirthdays().blockingAwait();
        ((SyncBirthdaysJob) new JjJobCreator(app.birthdaysManager).create(SyncBirthdaysJob.TAG)).onRunJob(null);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void twoBirthdaysOfADayShowTwoAlertsWithTheirTextUntilLogout() throws Exception {
        JJApp app = ApplicationProvider.getApplicationContext();
        // Repeats the helper's setup with TwoADay, because the helper registers Contacts and
        // expects a single notification.
        Robolectric.setupContentProvider(TwoADay.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        new SignedInUser();
        app.getSharedPreferences("JalsaNor.Prefs", Context.MODE_PRIVATE).edit().putBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", true).commit();
        ((SyncBirthdaysJob) new JjJobCreator(app.birthdaysManager).create(SyncBirthdaysJob.TAG)).onRunJob(null);

        // Whatever the hour, two birthdays are on: each alert shows, its names text in the collapsed view too.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two birthdays fall on the same day, so that day's two alerts are posted separately
        // rather than merged into one.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            // String.valueOf turns a missing collapsed text into "null", so the assertion fails
            // instead of throwing a NullPointerException.
            assertEquals(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString(),
                    String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        // Logging out deletes the events and clears their alerts.
        app.birthdaysManager.mAccountManager.logout();
        // Logging out must cancel every posted notification by itself, with no further job run.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingTheNotificationOpensABirthdaySearch() throws Exception {
        JJApp app = ApplicationProvider.getApplicationContext();
        // The shadow returns the intent the notification's PendingIntent would send; its data URI
        // carries the event id in the local_event_id query parameter.
        Intent tap = shadowOf(runBirthdaysJob(app).contentIntent).getSavedIntent();
        long eventId = Long.parseLong(tap.getData().getQueryParameter("local_event_id"));

        // The launcher receives the tap intent as a normal start intent.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, tap).setup().get();
        // Polls at most 500 times, each 10 ms of main-looper time plus a 10 ms sleep, about ten
        // seconds in all, because the status change may not have finished when setup() returns.
        for (int i = 0; i < 500 && app.birthdaysManager.mEventsRepository.eventDao.findById(eventId).status
                != EventEntity$StatusEntity.INTERACTED_WITH_NOTIFICATION; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked again after the loop, so a timeout fails here rather than passing silently.
        assertEquals(EventEntity$StatusEntity.INTERACTED_WITH_NOTIFICATION, app.birthdaysManager.mEventsRepository.eventDao.findById(eventId).status);
        // The tap also stores a search term that the app reads when it starts.
        assertEquals("birthday", app.birthdaysManager.mPreferences.prefs.getString("JalsaNor.Prefs.SearchTermOnStart", null));
    }
}
