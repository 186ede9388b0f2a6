/*
 * Stores dated events in the ActiveAndroid "events" table, each with a kind, a status and a
 * free-form payload string that can hold a JSON list of names. Instance methods test whether an
 * event is running now or starts within the next day. Static helpers select or delete rows by kind
 * or id. Column names come from the nested FieldName constants, which the queries reuse so they
 * match the mapped columns.
 */
package com.jalsanor.android.messages.api.model.user;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsanor.android.messages.utilities.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Table(name = "events", id = Event.FieldName.ID)
public class Event extends Model {

    private static final Gson sGson = new Gson();

    @Column(name = Event.FieldName.START_DATE)
    public Date startDate;
    @Column(name = Event.FieldName.EXPIRE_DATE)
    public Date expiresDate;
    @Column(name = Event.FieldName.KIND)
    public Kind kind;
    @Column(name = Event.FieldName.PAYLOAD)
    public String payload;
    @Column(name = Event.FieldName.STATUS)
    public Status status;

    /**
     * Active on the half-open range from startDate up to but not including expiresDate; both dates
     * must be set, or this throws.
     */
    public boolean isEventActive() {
        long currentTimeInMillis = new Date().getTime();
        return startDate.getTime() <= currentTimeInMillis && currentTimeInMillis < expiresDate.getTime();
    }

    public boolean willEventStartToday() {
        Date todayDate = DateUtils.getToday();
        Calendar now = Calendar.getInstance();
        // Tomorrow is now plus one calendar day at the current time of day, so the window ends at
        // this moment tomorrow.
        now.add(Calendar.DATE, 1);
        Date tomorrowDate = now.getTime();

        return DateUtils.isDateWithinDates(startDate, todayDate, tomorrowDate);
    }

    /**
     * The list is stored as a JSON array, for example ["x","y"], and read back by
     * getPayloadAsNames.
     */
    public void setPayloadAsNames(List<String> namesList) {
        payload = sGson.toJson(namesList);
    }

    public List<String> getPayloadAsNames() {
        // The TypeToken keeps the ArrayList<String> element type so Gson rebuilds a list of
        // strings; a null payload gives null.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return sGson.fromJson(payload, type);
    }

    public enum Kind {
        BIRTHDAY
    }

    public enum Status {
        NO_INTERACTION,
        INTERACTED_WITH_NOTIFICATION,
        INTERACTED_INSIDE_APP,
        DISMISSED
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Event event = (Event) o;

        // startDate is compared without a null check, so it must be set; hashCode likewise needs
        // kind and status.
        if (!startDate.equals(event.startDate)) return false;
        if (expiresDate != null ? !expiresDate.equals(event.expiresDate) : event.expiresDate != null) return false;
        if (kind != event.kind) return false;
        if (payload != null ? !payload.equals(event.payload) : event.payload != null) return false;
        return status == event.status;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + startDate.hashCode();
        result = 31 * result + (expiresDate != null ? expiresDate.hashCode() : 0);
        result = 31 * result + kind.hashCode();
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        result = 31 * result + status.hashCode();
        return result;
    }

    public static void deleteAll() {
        new Delete().from(Event.class).execute();
    }

    public static void deleteAll(Event.Kind eventKind) {
        // The kind is matched by its constant name, for example "BIRTHDAY".
        new Delete().from(Event.class).where(Event.FieldName.KIND + " = ?", eventKind.toString()).execute();
    }

    public static List<Event> findAll(Event.Kind eventKind) {
        //ORDER BY startDate
        return new Select().from(Event.class).
                where(Event.FieldName.KIND + " = ?", eventKind.toString()).
                orderBy(Event.FieldName.START_DATE).execute();
    }

    public static Event find(long id) {
        return new Select().from(Event.class).where(Event.FieldName.ID + " = ?", id).executeSingle();
    }

    class FieldName {
        static final String ID = "Id";
        private static final String START_DATE = "start_date";
        private static final String EXPIRE_DATE = "expire_date";
        private static final String KIND = "kind";
        private static final String PAYLOAD = "payload";
        private static final String STATUS = "status";
    }
}
