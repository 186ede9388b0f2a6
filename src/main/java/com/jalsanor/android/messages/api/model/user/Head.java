/*
 * Keeps head images as ActiveAndroid rows in "heads", each with a server id, an image URL,
 * timestamps and a linked Jaw row, and maps the same object to a JSON API "heads" resource. The
 * default head is remembered as a local row id in ApplicationPreferences. getAll, isDefault,
 * getDefaultHead and deleteWithJaw all read or reset that stored id. saveWithJaw merges a head
 * from the server into the matching local row by remote id, and both saveWithJaw and simpleSave
 * store the jaw before the head itself. getHeadImage loads the bitmap through Glide on the io
 * scheduler.
 */
package com.jalsanor.android.messages.api.model.user;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.schedulers.Schedulers;

@Table(name = "heads")
@Type("heads")
public class Head extends Model {

    static ApplicationPreferences sPreferences = new ApplicationPreferences(JJApp.getAppContext());
    public static final String HEAD_DIR_PATH = JJApp.getAppContext().getFilesDir() + "/heads";
    /**
     * Newest first by creation time, with ties broken by remote id, also descending.
     */
    public static final String DEFAULT_SORT = Head.FieldName.CREATED_AT + " DESC, " + Head.FieldName.REMOTE_ID + " DESC";

    /**
     * The column is unique with REPLACE, so inserting a row whose remote_id already exists
     * replaces the old row.
     */
    @Id
    @Column(name = Head.FieldName.REMOTE_ID,
            index = true,
            unique = true,
            onUniqueConflict = Column.ConflictAction.REPLACE)
    public String remoteId;

    @JsonProperty("asset")
    @Column(name = "image_url")
    public String imageURL;

    @Column(name = "updated_at")
    public Integer updatedAt;

    @Column(name = Head.FieldName.CREATED_AT)
    @JsonProperty("created-at")
    public long createdAt;

    /**
     * Starts as an empty Jaw, which fillFrom relies on because it calls into this.jaw without a
     * null check.
     */
    @Column(name = "jaw")
    @Relationship("jaw")
    public Jaw jaw = new Jaw();

    public Observable<Bitmap> imageAsync() {
        return getHeadImage();
    }

    public static Head getDefaultHead() {
        Head defaultHead = getDefaultHeadIfPresent();
        return defaultHead == null ? first() : defaultHead;
    }

    /**
     * Stored ids below 1, including the 0 written by deleteWithJaw, count as no default.
     */
    public static Head getDefaultHeadIfPresent() {
        Head head = null;
        Long defaultHeadId = sPreferences.getDefaultHeadId();
        if (defaultHeadId != null) {
            if (defaultHeadId >= 1) {
                head = find(defaultHeadId);
            }
        }

        return head;
    }

    public static List<Head> getHeadsExcludingIds(List<String> ids) {
        From query = new Select().from(Head.class);
        if (!ids.isEmpty()) {
            // one bound parameter per id
            String placeholders = TextUtils.join(", ", Collections.nCopies(ids.size(), "?"));
            return query.where(Head.FieldName.REMOTE_ID + " NOT IN (" + placeholders + ")", ids.toArray()).execute();
        } else {
            // An empty list excludes nothing, so every head is returned.
            return query.execute();
        }
    }

    public static List<Head> getLocalOnlyHeads() {
        // Heads never synced have a null or empty remote_id.
        return new Select().from(Head.class).where("remote_id IS NULL OR remote_id = ''").execute();
    }

    public static void setDefaultHead(Head aHead) {
        sPreferences.setDefaultHeadId(aHead.getId());
    }

    public void setAsDefault() {
        setDefaultHead(this);
    }

    public static Head first() {
        return new Select().from(Head.class).orderBy(DEFAULT_SORT).executeSingle();
    }

    public static Head find(long id) {
        return new Select().from(Head.class).where(FieldName.ID + " = ?", id).executeSingle();
    }

    public static Head findByRemoteId(String remoteId) {
        return new Select().from(Head.class).where(FieldName.REMOTE_ID + " = ?", remoteId).executeSingle();
    }

    public static List<Head> getAll() {
        String order = DEFAULT_SORT;
        Long defaultHeadId = sPreferences.getDefaultHeadId();
        if (defaultHeadId != 0) {
            // Puts the default first; for example, id 5 places CASE WHEN id='5' THEN 0 ELSE 1 END
            // ahead of the default sort.
            order = "CASE WHEN id='" + defaultHeadId + "' THEN 0 ELSE 1 END, " + order;
        }
        return new Select().from(Head.class).orderBy(order).execute();
    }

    public static void deleteAll() {
        new Delete().from(Head.class).execute();
    }

    public static int count() {
        return new Select().from(Head.class).count();
    }

    public boolean isDefault() {
        Long defaultHeadId = sPreferences.getDefaultHeadId();
        // With no stored default, the default is whatever getDefaultHead returns, which is then
        // first(); two local-only heads are matched by row id, and otherwise heads are matched by
        // remote id.
        if (defaultHeadId == 0) {
            Head defaultHead = getDefaultHead();
            if (defaultHead == null) {
                return false;
            }
            if (defaultHead.localOnly() && localOnly()) {
                return Objects.equals(getId(), defaultHead.getId());
            } else {
                return Objects.equals(defaultHead.getRemoteId(), getRemoteId());
            }
        }

        return defaultHeadId.equals(getId());
    }

    class FieldName {
        public static final String ID = "id";
        public static final String REMOTE_ID = "remote_id";
        public static final String CREATED_AT = "created_at";
    }

    private Observable<Bitmap> getHeadImage() {
        // Glide's future blocks in get(), so subscribeOn(Schedulers.io()) keeps that wait off the
        // subscriber's thread; the bitmap is requested at its original size.
        return Observable.fromCallable(() -> {
            FutureTarget<Bitmap> bitmapFutureTarget = Glide
                    .with(JJApp.getAppContext())
                    .load(imageURL)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            return bitmapFutureTarget.get();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The JSON "id" property maps to remoteId, so the server id goes into remote_id while the
     * local id column stays the row id.
     */
    @JsonGetter(FieldName.ID)
    @Nullable
    public String getRemoteId() {
        return remoteId;
    }

    @JsonSetter(FieldName.ID)
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public boolean saveWithJaw() {
        // Heads that are already saved and heads without a remote id are saved as they are; the
        // result is true only when no row id existed before the save.
        if (getId() != null || getRemoteId() == null) {
            boolean hasId = getId() == null;
            simpleSave();
            return hasId;
        }

        Head localHead = findByRemoteId(getRemoteId());

        //checks if there is such head and creates it
        if (localHead == null) {
            // A new local copy of a server head gets createdAt in seconds; for example, 12345 ms
            // becomes 12.
            this.createdAt = (System.currentTimeMillis() / 1000L);
            simpleSave();
            return true;
        }


        //this head exists locally. Update it
        if (this.jaw != null) {
            if (localHead.jaw == null) {
                localHead.jaw = new Jaw();
            }

            localHead.jaw.centerX = this.jaw.centerX;
            localHead.jaw.centerY = this.jaw.centerY;
            localHead.jaw.svg = this.jaw.svg;
            localHead.jaw.remoteId = this.jaw.remoteId;
            localHead.jaw.save();

        }

        localHead.imageURL = this.imageURL;
        localHead.updatedAt = this.updatedAt;
        // The matched local row is updated and saved, not this object, which still has no row id;
        // the method then returns false.
        localHead.save();

        return false;
    }

    private long simpleSave() {
        // The jaw is saved first so the head row can reference the jaw's row id; an empty jaw
        // remote id is stored as null.
        if (jaw != null) {
            if (TextUtils.isEmpty(jaw.getRemoteId())) {
                jaw.remoteId = null;
            }
            jaw.save();
        }

        return save();
    }

    public void deleteWithJaw() {
        // The default preference is cleared before the row goes away, while isDefault can still
        // compare ids.
        if (isDefault()) {
            sPreferences.setDefaultHeadId(0L);
        }

        this.delete();

        // Only a jaw that was saved, and so has a row id, is deleted.
        if (jaw != null && jaw.getId() != null)
            jaw.delete();
    }

    public boolean localOnly() {
        return TextUtils.isEmpty(remoteId);
    }

    public void fillFrom(Head aHead) {
        this.setRemoteId(aHead.getRemoteId());
        this.jaw.fillFrom(aHead.jaw);
        this.createdAt = aHead.createdAt;
        this.updatedAt = aHead.updatedAt;
        this.imageURL = aHead.imageURL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Head head = (Head) o;
        return Objects.equals(getId(), head.getId())
                && createdAt == head.createdAt
                && Objects.equals(remoteId, head.remoteId)
                && Objects.equals(imageURL, head.imageURL)
                && Objects.equals(updatedAt, head.updatedAt)
                && Objects.equals(jaw, head.jaw);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), remoteId, imageURL, updatedAt, createdAt, jaw);
    }
}
