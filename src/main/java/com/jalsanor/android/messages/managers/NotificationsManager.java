/*
 * Posts birthday notifications for locally stored events, rebuilding the whole set on each call of
 * sync(). sync() first clears every notification it could have posted before. It then continues
 * only if the birthday-alert preference is on, walking the birthday events from EventsRepository.
 * For each event that is active, untouched by the user, has at least one name and started today or
 * yesterday, it posts one notification. The context, managers, resources, preferences and
 * repository are fixed at construction, and no other state carries over between calls.
 */
package com.jalsanor.android.messages.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Event;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.services.DismissEventService;
import com.jalsanor.android.messages.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public final class NotificationsManager {

	public final Context mContext;

	/**
	 * This AndroidX wrapper does all posting and cancelling. The platform NotificationManager is
	 * fetched separately in sync() only to create the channel.
	 */
	public final NotificationManagerCompat mManager;

	public final Resources mResources;

	public final ApplicationPreferences mPreferences;

	public final EventsRepository mEventsRepository;

	public NotificationsManager(Context context, ApplicationPreferences preferences, EventsRepository eventsRepository) {
		mContext = context;
		mManager = NotificationManagerCompat.from(context);
		mResources = context.getResources();
		mPreferences = preferences;
		mEventsRepository = eventsRepository;
	}

	/**
	 * Clearing first and reposting after means repeated calls do not stack duplicates. A repost
	 * reuses tag equal to the event id with id 1, so it replaces an earlier notification for the
	 * same event.
	 */
	public void sync() {
		mManager.cancel(null, 2); // cleanup old notifications
		mManager.cancel(null, 1);
		// Alerts are tagged with their event's id; those of events deleted since (logout) go too.
		for (StatusBarNotification posted : mManager.getActiveNotifications()) {
			// Only id 1 carries event-id tags, so notifications with other ids are kept by this
			// loop.
			if (posted.getId() == 1) {
				mManager.cancel(posted.getTag(), 1);
			}
		}

		// The default is false, so with the key never written nothing is posted, although the
		// cancellation above has already run.
		final boolean enabled = mPreferences.prefs.getBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false);
		if (!enabled) {
			return;
		}
		final ArrayList<Event> events = mEventsRepository.findAll(Event.Kind.BIRTHDAY);

		final Context context = mContext;
		NotificationManager platformManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O. Creating a channel whose id already
		// exists updates it rather than adding a second one, so calling this on every sync leaves
		// a single "birthdays" channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			platformManager.createNotificationChannel(new NotificationChannel("birthdays",
					context.getString(R.string.birthdays_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		for (Event event : events) {
			if (!event.isEventActive()) {
				continue;
			}
			// Only notify about events the user hasn't interacted with yet
			if (event.getStatus() != Event.Status.NO_INTERACTION) {
				continue;
			}

			int messageId;
			final Date start = event.getStartDate();
			// Today is checked before yesterday, with "same day" as DateUtils defines it. An event
			// starting today gets the "today is" text, one from the day before gets "yesterday
			// was", and any other start date is skipped.
			if (DateUtils.areTheSameDay(start, new Date())) {
				messageId = R.string.notification_message_today_is;
			} else {
				// Calendar.getInstance() holds the current time in the default zone. Subtracting
				// one DATE gives the same clock time a day earlier, which is all the same-day
				// comparison needs.
				final Calendar yesterday = Calendar.getInstance(); yesterday.add(Calendar.DATE, -1);
				if (DateUtils.areTheSameDay(start, yesterday.getTime())) {
					messageId = R.string.notification_message_yesterday_was;
				} else {
					continue; // neither today nor yesterday
				}
			}

			final List<String> names = event.getPayloadAsNames();
			if (names.size() == 0) {
				continue;
			}

			// The event id as text serves as the notification tag and as the local_event_id query
			// value, which ties the notification, its tap target and the cleanup in sync() to one
			// event.
			final String notificationKey = String.valueOf(event.getId());

			final StringBuilder builder = new StringBuilder();

			// < 5 names => a, b, c...
			builder.append(" <b>" + names.get(0) + "</b>'s ");
			// Shows at most four names and puts the localized "and" before the last one shown. For
			// [Ann, Bo, Cy], size is 3, so i=1 appends "," and then Bo, and i=2 appends
			// R.string.and and then Cy. With six names only the first four appear. With one name
			// the loop does not run.
			for (int i = 1, size = Math.min(4, names.size()); i < size; ++i) {
				if (i == size - 1) {
					builder.append(mResources.getString(R.string.and));
				} else {
					builder.append(",");
				}
				builder.append(" <b>" + names.get(i) + "</b>'s ");
			}
			// The name list fills the single format argument of the today or yesterday string.
			// Because it contains <b> tags, the result is parsed as HTML below.
			final String notificationContent = mResources.getString(messageId, builder.toString());

			final String[] messages = mResources.getStringArray(R.array.birthday_message_variations);
			// A new Random picks the title per event, so one birthday may get a different title on
			// each sync. The array must not be empty, since nextInt(0) throws
			// IllegalArgumentException.
			final String message = messages[new Random().nextInt(messages.length)];

			final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "birthdays");
			// fromHtml turns the <b> tags into bold spans, and the same Spanned is used as both
			// the collapsed text and the expanded BigTextStyle text.
			final Spanned content = Html.fromHtml(notificationContent);
			notification.setContentTitle(message);
			notification.setContentText(content);
			notification.setSmallIcon(R.drawable.ic_notification_birthday_small);
			final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(content);
			notification.setStyle(style);
			notification.setAutoCancel(true);
			// Tapping opens a birthday search that marks the event; swiping it away dismisses the event.
			final Uri search = new Uri.Builder().scheme("com.jalsanor.android.messages.fbmessenger").authority("search")
					.appendQueryParameter("query", "birthday").appendQueryParameter("local_event_id", notificationKey).build();
			// The request code is the event id narrowed to int, so different events get separate
			// PendingIntents instead of one matching intent being reused for all of them.
			notification.setContentIntent(PendingIntent.getActivity(context, (int) event.getId(),
					new Intent(Intent.ACTION_VIEW, search).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
			// The service receives the event id under the key event_id_to_dismiss, and it must
			// read that extra with the same key and type.
			notification.setDeleteIntent(PendingIntent.getService(context, (int) event.getId(),
					new Intent(context, DismissEventService.class).putExtra("event_id_to_dismiss", event.getId()), PendingIntent.FLAG_IMMUTABLE));

			// Posted under the id and event tag sync() clears first, so turning alerts off takes it away.
			mManager.notify(notificationKey, 1, notification.build());
		}
	}
}
