/*
 * Builds birthday reminder events from the device contacts and keeps them in the events store.
 * syncBirthdayEvents first checks contacts permission, the alerts preference and login. It then
 * deletes finished birthday events and queries birthday rows from the contacts provider. Each
 * birthday is mapped onto this year and next year, and contact names are grouped by date through
 * addBirthdayIfBetweenDates. Last, it reports the name count, upserts one event per date and
 * schedules the next sync job. syncBirthdayEventsAndRunNotificationsAsync runs the sync plus a
 * notifications refresh through BirthdaysSyncTask, which locks on this manager.
 */
package com.jalsanor.android.messages.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.evernote.android.job.JobRequest;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.db.entities.EventEntity;
import com.jalsanor.android.messages.data.domain.Event;
import com.jalsanor.android.messages.data.domain.mappers.EventMappersKt;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.jobs.SyncBirthdaysJob;
import com.jalsanor.android.messages.utilities.DateUtils;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class BirthdaysManager {
    public static final String TAG = JJLog.getNormalizedTag("BirthdaysManager");
    /**
     * Only the ID and display name are fetched, by the per-contact lookup in
     * addBirthdayIfBetweenDates.
     */
    public static final String[] CONTACTS_PROJECTION = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
    /**
     * CONTACT_ID and START_DATE are read from each row, while TYPE and MIMETYPE are what the
     * selection filters on.
     */
    public static final String[] BIRTHDAYS_PROJECTION = {ContactsContract.CommonDataKinds.Event.CONTACT_ID, ContactsContract.CommonDataKinds.Event.START_DATE, ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.Data.MIMETYPE};
    public final Context mContext;
    public final NotificationsManager mNotificationsManager;
    public final ApplicationPreferences mPreferences;
    public final AccountManager mAccountManager;
    public final AnalyticsHelper mAnalyticsHelper;
    public final EventsRepository mEventsRepository;
    /**
     * The daily sync time, notification start time and execution window length come from integer
     * resources and are read once in the constructor.
     */
    public final int SYNC_START_HOURS;
    public final int SYNC_START_MINUTES;
    public final int BIRTHDAY_START_HOUR;
    public final int BIRTHDAY_START_MINUTE;
    public final int SYNC_TIME_WINDOW_MINUTES;

    public BirthdaysManager(Context context,
                            NotificationsManager notificationsManager,
                            ApplicationPreferences preferences,
                            AccountManager accountManager,
                            EventsRepository eventsRepository,
                            AnalyticsHelper analyticsHelper) {
        mContext = context;
        mNotificationsManager = notificationsManager;
        mPreferences = preferences;
        mAccountManager = accountManager;
        mAnalyticsHelper = analyticsHelper;
        mEventsRepository = eventsRepository;

        Resources resources = context.getResources();

        SYNC_START_HOURS = resources.getInteger(R.integer.birthdays_sync_hour);
        SYNC_START_MINUTES = resources.getInteger(R.integer.birthdays_sync_minute);
        BIRTHDAY_START_HOUR = resources.getInteger(R.integer.birthday_notification_start_hour);
        BIRTHDAY_START_MINUTE = resources.getInteger(R.integer.birthday_notification_start_minute);
        SYNC_TIME_WINDOW_MINUTES = resources.getInteger(R.integer.birthday_sync_time_window_minutes);
    }

    /**
     * Runs on the calling thread, doing provider queries and database writes. It returns early,
     * without scheduling a next run, if permission is missing, the preference is off or no user is
     * logged in.
     */
    public final void syncBirthdayEvents() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "contacts permission denied");
            return;
        }

        boolean enabled = mPreferences.prefs.getBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false);

        if (!enabled || !mAccountManager.isLoggedIn()) {
            return;
        }

        ArrayList<Event> birthdayEvents = mEventsRepository.findAll(Event.Kind.BIRTHDAY);
        EventDao_Impl eventDao = mEventsRepository.eventDao;

        // removing previously processed events
        for (Event event : birthdayEvents) {
            // Deletes only events that are no longer active and won't start today, so today's and
            // upcoming reminders stay.
            if (!event.isEventActive() && !event.getWillEventStartToday()) {
                EventEntity entity = EventMappersKt.toEntity(event);
                eventDao.delete(entity);
            }
        }

        // get start of day
        Date nowDate = DateUtils.getDateWithTimeChanged(new Date(), 0, 0, 0);

        // The window runs from yesterday's midnight to 361 days after that. For a sync on 10
        // March, with no 29 February in between, it covers 9 March through 5 March of the next
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // get year
        int todayYear = calendar.get(Calendar.YEAR);
        // go back one day
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final Date fromDate = calendar.getTime();
        // go forward 361 days
        calendar.add(Calendar.DAY_OF_MONTH, 361);
        final Date toDate = calendar.getTime();

        Log.d(TAG, "get birthdays from " + fromDate + " to " + toDate);

        // Maps each resolved birthday date to the names of the contacts born on it, so contacts
        // sharing a day share one event.
        final HashMap<Date, List<String>> result = new HashMap<>();

        String where = ContactsContract.CommonDataKinds.Event.TYPE + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] params = {String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY), ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};

        Cursor eventsCursor = null;
        try {
            eventsCursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    BIRTHDAYS_PROJECTION,
                    where,
                    params,
                    ContactsContract.CommonDataKinds.Event.START_DATE);

            while (eventsCursor.moveToNext()) {
                String startDateString = eventsCursor.getString(eventsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                Date startDate = DateUtils.tryParseDate(startDateString);
                // Dates tryParseDate can't read are logged and skipped, so one malformed entry
                // doesn't stop the sync.
                if (startDate == null) {
                    JJLog.w(TAG, "unprocessed date: " + startDateString);
                    continue;
                }

                // Each birthday is tried in this year and in next year, so one that has already
                // passed still lands in the window. For example, a 2 January birthday synced on 10
                // March falls before the window this year and is kept only as next year's 2
                // January.
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                // updating year to match current year
                cal.set(Calendar.YEAR, todayYear);
                Date resolvedDate1 = cal.getTime();
                // adding date for the current year
                addBirthdayIfBetweenDates(fromDate, toDate, resolvedDate1, result, eventsCursor, startDateString);
                // adding same date for the next year
                cal.add(Calendar.YEAR, 1);
                Date resolvedDate2 = cal.getTime();
                addBirthdayIfBetweenDates(fromDate, toDate, resolvedDate2, result, eventsCursor, startDateString);
            }
        } finally {
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }

        // report the number of contacts with birthdays
        Observable.fromIterable(result.values())
                .map(i -> i.size())
                .reduce(0, (total, size) -> total + size)
                .subscribe(new BirthdaysSyncTask(this, 1));

        // Reloaded after the deletions above, so matching below sees only the events that
        // survived.
        ArrayList<Event> eventsToSave = mEventsRepository.findAll(Event.Kind.BIRTHDAY);

        ArrayList<Date> sortedKeys = new ArrayList<>(result.keySet());
        // Sorted so the events are written in date order.
        Collections.sort(sortedKeys);

        for (Date contactsDate : sortedKeys) {
            List<String> contactsNamesList = result.get(contactsDate);

            // Each event starts at the configured notification time on the birthday and expires
            // one day later.
            final Date from = DateUtils.getDateWithTimeChanged(contactsDate, BIRTHDAY_START_HOUR, BIRTHDAY_START_MINUTE, 0);
            Calendar endDateCalendar = Calendar.getInstance();
            endDateCalendar.setTime(from);
            endDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
            final Date to = endDateCalendar.getTime();

            Event eventToModify = null;
            boolean upToDate = false;
            for (Event e : eventsToSave) {
                // A saved event matches when its start and expiry fall on the same days as the new
                // window. Only the first match is considered: it is either left as is or reused.
                if (!DateUtils.areTheSameDay(from, e.getStartDate()) || !DateUtils.areTheSameDay(to, e.getExpiresDate()))
                    continue;

                List<String> originalContacts = e.getPayloadAsNames();
                // same number and no new items: the saved event already holds these contacts
                if (originalContacts.size() == contactsNamesList.size() && !new HashSet<>(originalContacts).addAll(contactsNamesList)) {
                    upToDate = true;
                    break;
                }

                // A same-day event whose names differ is updated in place, and its status is reset
                // to NO_INTERACTION.
                eventToModify = e;
                eventToModify.setStatus(Event.Status.NO_INTERACTION);
                break;
            }

            if (upToDate) {
                continue;
            }

            // No same-day event exists, so a new birthday event is created.
            if (eventToModify == null) {
                eventToModify = new Event();
                eventToModify.setKind(Event.Kind.BIRTHDAY);
                eventToModify.setStatus(Event.Status.NO_INTERACTION);
            }

            eventToModify.setStartDate(from);
            eventToModify.setExpiresDate(to);
            eventToModify.setPayloadAsNames(contactsNamesList);

            EventEntity entity = EventMappersKt.toEntity(eventToModify);
            // One upsert per date covers both the reused event and the new one.
            eventDao.upsert(Collections.singletonList(entity));

            Log.d(TAG, "Birthday saved: " + DateFormat.getDateInstance().format(from) + " " + contactsNamesList);
        }


        // schedule next run
        Date todDaysSyncedDate = new Date();
        // Targets the configured sync time today, ten seconds past the minute. If that time is not
        // after now, the run moves to 00:00:10 tomorrow. For example, a sync at 14:00 with a 03:00
        // setting schedules tomorrow at 00:00:10.
        Date scheduledDate = DateUtils.getDateWithTimeChanged(todDaysSyncedDate, SYNC_START_HOURS, SYNC_START_MINUTES, 10);

        if (!scheduledDate.after(todDaysSyncedDate)) {
            // next day at 00:00:10

            Calendar tomorrowCalendar = Calendar.getInstance();
            tomorrowCalendar.add(Calendar.DATE, 1);
            scheduledDate = DateUtils.getDateWithTimeChanged(tomorrowCalendar.getTime(), 0, 0, 10);
        }


        // Measured against a fresh clock reading, so it can differ slightly from the comparison
        // above.
        long startInMillis = scheduledDate.getTime() - System.currentTimeMillis();

        if (startInMillis < 0) {
            JJLog.w(TAG, "schedule sync time is passed. I will add a day.");
            // one day
            startInMillis += 86400000L;
        }

        // The window ends a fixed span after its start; a 30 minute setting adds 1800000 ms.
        long endInMillis = SYNC_TIME_WINDOW_MINUTES * 60000L + startInMillis;

        Log.d(TAG, "Schedule birthdays sync " + startInMillis + "ms after now until " + endInMillis);

        // setUpdateCurrent replaces any pending request with this tag, so repeated syncs leave a
        // single scheduled run.
        new JobRequest.Builder(SyncBirthdaysJob.TAG)
                .setExecutionWindow(startInMillis, endInMillis)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Called for each candidate date of the current cursor row. Dates outside the range, as
     * DateUtils.isDateWithinDates decides, are dropped before any query. Otherwise it reads the
     * row's contact ID and looks up the display name with a separate query. The name stays null if
     * no contact matches.
     */
    public final void addBirthdayIfBetweenDates(Date startDate, Date endDate, Date date, HashMap<Date, List<String>> storage, Cursor cursor, String dateString) {
        if (!DateUtils.isDateWithinDates(date, startDate, endDate)) return;

        int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.CONTACT_ID));

        String contactDisplayName = null;
        Cursor contactCursor = null;
        try {
            contactCursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    CONTACTS_PROJECTION,
                    ContactsContract.Contacts._ID + " = ?",
                    new String[]{String.valueOf(contactId)},
                    null);

            if (contactCursor.moveToFirst())
                contactDisplayName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        } finally {
            if (contactCursor != null) {
                contactCursor.close();
            }
        }

        String text = contactDisplayName + " " + dateString + " -> " + DateFormat.getDateTimeInstance().format(date);
        Log.d(TAG, text);

        // Equal Date values share a key, so contacts with the same resolved instant join one list.
        if (storage.containsKey(date)) {
            storage.get(date).add(contactDisplayName);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(contactDisplayName);
            storage.put(date, list);
        }
    }

    /**
     * Errors from the sync or the notifications refresh are swallowed, so the returned Completable
     * completes either way. The work runs on the io scheduler once subscribed.
     */
    public final Completable syncBirthdayEventsAndRunNotificationsAsync() {
        return Completable.fromAction(new BirthdaysSyncTask(this, 0))
                .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@NonNull Throwable throwable) throws Exception {
                        return Completable.complete();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Birthday alerts read the contacts, so they can be turned on only once contacts access is
     * granted. Emits whether it is.
     */
    public final Observable<Boolean> enableBirthdays() {
        return Observable.fromCallable(() -> ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Turns birthday alerts off; the sync skips contacts from then on.
     */
    public final Completable disableBirthdays() {
        return Completable.fromAction(() -> mPreferences.prefs.edit().putBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false).apply());
    }
}
