/*
 * Stores heads as rows of a local ActiveAndroid table and maps them to a JSON API heads resource,
 * each with an image URL and a linked Jaw row. Two ids coexist: the local row id from getId(),
 * which the preferences keep as the default head, and the remote id, which is the JSON id and is
 * unique in the table. saveWithJaw and deleteWithJaw write or remove the jaw along with the head,
 * and the static queries read the default preference to pick and order heads.
 */
package com.jalsanor.android.messages.model.user;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.JJApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@Table(name = "heads")
@Type("heads")
public class Head extends Model {

    /**
     * Built when the class loads, so JJApp.getAppContext() must already return a context before
     * Head is first touched; HEAD_DIR_PATH needs the same.
     */
    static ApplicationPreferences sPreferences = new ApplicationPreferences(JJApp.getAppContext());

    public static final String HEAD_DIR_PATH = JJApp.getAppContext().getFilesDir() + "/heads";

    class FieldName {
        public static final String REMOTE_ID = "remote_id";
        public static final String CREATED_AT = "created_at";
        public static final String ID = "id";
    }

    /**
     * Newest created_at first; heads created in the same second fall back to remote_id descending.
     */
    public static final String DEFAULT_SORT =
            FieldName.CREATED_AT + " DESC, " + FieldName.REMOTE_ID + " DESC";

    /**
     * Unique with REPLACE on conflict: a plain insert with an existing remote_id makes SQLite drop
     * the old row, which saveWithJaw avoids by updating that row instead.
     */
    @Column(onUniqueConflict = Column.ConflictAction.REPLACE,
            unique = true,
            index = true,
            name = FieldName.REMOTE_ID)
    @Id
    public String remoteId;

    @Column(name = "image_url")
    @JsonProperty("asset")
    public String imageURL;

    @Column(name = "updated_at")
    public Integer updatedAt;

    /**
     * Seconds since the epoch, set by saveWithJaw on first insert.
     */
    @Column(name = "created_at")
    @JsonProperty("created-at")
    public long createdAt;

    @Column(name = "jaw")
    @Relationship("jaw")
    public Jaw jaw = new Jaw();

    public Head() {
        super();
    }

    public Observable<Bitmap> imageAsync() {
        return getHeadImage();
    }

    /**
     * Starts a load and ignores the outcome; the empty error handler keeps RxJava from throwing
     * OnErrorNotImplementedException when the load fails.
     */
    public void prepareHead() {
        getHeadImage().subscribe((b) -> {
                },
                // error
                (e) -> {
                });
    }

    /**
     * Each subscription adds its subscriber to a shared list and starts a Glide load into one
     * shared target, which forwards the bitmap or error to every subscriber listed so far;
     * onCompleted is never called. Glide's into() must run on the main thread, hence subscribeOn.
     */
    private Observable<Bitmap> getHeadImage() {
        final List<Subscriber<? super Bitmap>> subscribers = new ArrayList<>();
        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                for (Subscriber<? super Bitmap> s : subscribers) {
                    s.onError(e);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                for (Subscriber<? super Bitmap> s : subscribers) {
                    s.onNext(resource);
                }
            }
        };

        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscribers.add(subscriber);
                Glide.with(JJApp.getAppContext()).load(imageURL).asBitmap().into(target);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null when no id is stored, the id is below 1, or no row has that id; deleteWithJaw stores 0
     * to clear the default.
     */
    public static Head getDefaultHeadIfPresent() {
        Long defaultHeadId = sPreferences.getDefaultHeadId();
        Head defaultHead = null;
        if (defaultHeadId != null && defaultHeadId >= 1) {
            defaultHead = Head.find(defaultHeadId);
        }

        return defaultHead;
    }

    public static Head getDefaultHead() {
        Head defaultHead = getDefaultHeadIfPresent();

        if (defaultHead == null) {
            // No default set: fall back to the first head in the default sort order.
            defaultHead = first();
        }

        return defaultHead;
    }

    /**
     * With stored id 0, a head matches when its remote id equals that of getDefaultHead(), the
     * first head by DEFAULT_SORT; with stored id 5, only the head whose getId() is 5 matches.
     */
    public boolean isDefault() {
        Long defaultId = sPreferences.getDefaultHeadId();
        Head defaultHead = defaultId == 0 ? getDefaultHead() : null;

        return (defaultHead != null && defaultHead.getRemoteId().equalsIgnoreCase(getRemoteId())) ||
                (defaultId != 0 && defaultId.equals(getId()));
    }

    /**
     * For stored id 7 the order starts CASE WHEN id='7' THEN 0 ELSE 1 END, which puts that row
     * first and the rest by DEFAULT_SORT; with 0, only DEFAULT_SORT applies.
     */
    public static List<Head> getAll() {
        Long defaultHeadId = sPreferences.getDefaultHeadId();
        String orderByString = DEFAULT_SORT;

        if (defaultHeadId != 0) {
            orderByString = "CASE WHEN " + FieldName.ID + "=" + "'" + defaultHeadId + "'" + " THEN 0 ELSE 1 END, " + DEFAULT_SORT;
        }

        return new Select().from(Head.class).orderBy(orderByString).execute();
    }

    public static List<Head> getHeadsExcludingIds(List<String> remoteIds) {
        From selectStatement = new Select().from(Head.class);

        if (!remoteIds.isEmpty()) {
            // Three ids give remote_id NOT IN (?, ?, ?) bound to those ids; an empty list skips
            // the filter and returns every head.
            String placeholders = TextUtils.join(", ", Collections.nCopies(remoteIds.size(), "?"));

            selectStatement = selectStatement.where(FieldName.REMOTE_ID + " NOT IN (" + placeholders + ")",
                    remoteIds.toArray());
        }

        return selectStatement.execute();
    }

   public static int count() {
        return new Select().from(Head.class).count();
    }

    public static Head find(long id) {
        return new Select().from(Head.class).where(FieldName.ID + " = ?", id).executeSingle();
    }

    public static Head findByRemoteId(String remoteId) {
        return new Select().from(Head.class).where(FieldName.REMOTE_ID + " = ?", remoteId).executeSingle();
    }

    public static Head first() {
        return new Select().from(Head.class).orderBy(DEFAULT_SORT).executeSingle();
    }

    public static void deleteAll() {
        // Delete all head records from the DB.
        new Delete().from(Head.class).execute();
    }

    // Returns true when a new head record was inserted.
    public boolean saveWithJaw() {
        boolean wasPersisted;

        // An unsaved head with a remote id merges into the row that already holds that remote id,
        // if there is one, instead of inserting.
        if (getId() == null && getRemoteId() != null) {
            final Head existingHead = Head.findByRemoteId(getRemoteId());
            if (existingHead == null) {
                // createdAt is set only here; the merge branch keeps the stored value.
                final long unixTime = System.currentTimeMillis() / 1000L;
                createdAt = unixTime;
                simpleSave();
                wasPersisted = true;
            } else {
                // Copying onto the stored jaw keeps its row id, and the jaw is saved before the
                // head.
                if (jaw != null) {
                    if (existingHead.jaw == null) {
                        existingHead.jaw = new Jaw();
                    }

                    existingHead.jaw.centerX = jaw.centerX;
                    existingHead.jaw.centerY = jaw.centerY;
                    existingHead.jaw.svg = jaw.svg;
                    existingHead.jaw.remoteId = jaw.remoteId;
                    existingHead.jaw.save();
                }

                existingHead.imageURL = imageURL;
                existingHead.updatedAt = updatedAt;
                existingHead.save();

                wasPersisted = false;
            }
        } else {
            // Otherwise the head is saved as is; this returns true only if it had no row id
            // beforehand.
            wasPersisted = getId() == null;
            simpleSave();
        }

        return wasPersisted;
    }

    /**
     * Stores the local row id, so pass a head that has been saved.
     */
    public static void setDefaultHead(Head useHead) {
        sPreferences.setDefaultHeadId(useHead.getId());
    }

    public void setAsDefault() {
        setDefaultHead(this);
    }

    /**
     * The jaw is saved before the head so it has a row id for the head's jaw column to reference;
     * returns save()'s result.
     */
    private long simpleSave() {
        if (jaw != null) {
            // Store an empty jaw remote id as null.
            if (TextUtils.isEmpty(jaw.getRemoteId())) {
                jaw.remoteId = null;
            }

            jaw.save();
        }

        return save();
    }

    public void deleteWithJaw() {
        // Checked before delete() while the row still exists; 0 then means no default.
        if (isDefault()) {
            sPreferences.setDefaultHeadId(0L);
        }

        delete();

        // Delete the jaw as well, if it was ever saved.
        if (jaw != null && jaw.getId() != null) {
            jaw.delete();
        }
    }

    /**
     * The JSON id maps to remoteId, not to the local row id.
     */
    @JsonGetter(value = "id")
    public String getRemoteId() {
        return remoteId;
    }

    @JsonSetter(value = "id")
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String toString() {
        return "Head(remoteId=" + this.getRemoteId() + ", imageURL=" + this.imageURL + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", jaw=" + this.jaw + ")";
    }

}
