/*
 * Persists recent searches, recent views and shares as JSON strings in the "user_activity"
 * SharedPreferences file, and mirrors each list in a BehaviorSubject. The constructor reads each
 * stored list once to seed its subject, so a new subscriber gets the current list at once.
 * setRecentViews and setShares write the JSON first and then emit the new list.
 * recentSearchesSubject is seeded, but this class has no setter for it.
 */
package com.jalsanor.android.messages.store;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.collections.ArraysKt;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsanor.android.messages.api.typeadapters.ActivityItemTypeAdapter;
import com.jalsanor.android.messages.features.useractivity.ActivityItem;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

public final class UserActivityStore {

    public final BehaviorSubject recentSearchesSubject;
    public final BehaviorSubject recentViewsSubject;
    public final BehaviorSubject sharesSubject;
    public final SharedPreferences prefs;
    public final Gson gson;

    static {
        JJLog.getNormalizedTag("UserActivityStore");
    }

    public UserActivityStore(Context context) {
        this.prefs = context.getSharedPreferences("user_activity", 0);
        // One Gson instance reads and writes every key: field names become
        // lower_case_with_underscores, transient and static fields are skipped, and ActivityItem
        // and Date use custom adapters, so stored JSON must follow these rules.
        this.gson = (new GsonBuilder()).setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).registerTypeAdapter(ActivityItem.class, new ActivityItemTypeAdapter()).registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        BehaviorSubject.createDefault(this.getDefaultSearchTerms());
        this.recentSearchesSubject = BehaviorSubject.createDefault(this.getRecentSearches());
        this.recentViewsSubject = BehaviorSubject.createDefault(this.getRecentViews());
        this.sharesSubject = BehaviorSubject.createDefault(this.getShares());
    }

    /**
     * Falls back to the ten built-in terms when the key is missing or blank; any non-blank stored
     * array replaces them wholesale.
     */
    public final List getDefaultSearchTerms() {
        String json = prefs.getString("search.default.terms", null);
        String[] strings = {"dance", "birthday", "sexy", "lol", "love", "awesome", "wtf", "fail", "xoxo", "money"};

        if (json != null) {
            if (!StringsKt.isBlank(json)) {
                strings = this.gson.fromJson(json, String[].class);
            }
        }

        // The list is fixed-size and backed by a fresh copy of the array, so add or remove calls
        // on it throw.
        return ArraysKt.asList(Arrays.copyOf(strings, strings.length));
    }

    public final List getRecentSearches() {
        String json = prefs.getString("search.recent", null);
        if (json == null) {
            json = "[]";
        }
        // A missing key reads as "[]" and gives an empty list; a stored JSON null would make
        // fromJson return null and copyOf throw.
        String[] strings = this.gson.fromJson(json, String[].class);
        return ArraysKt.asList(Arrays.copyOf(strings, strings.length));
    }

    public final List getRecentViews() {
        String json = prefs.getString("activity.recent.views", null);
        if (json == null) {
            json = "[]";
        }
        // Each element is decoded by ActivityItemTypeAdapter, and dates by DateTypeAdapter.
        ActivityItem[] items = this.gson.fromJson(json, ActivityItem[].class);
        return ArraysKt.asList(Arrays.copyOf(items, items.length));
    }

    public final List getShares() {
        String json = prefs.getString("activity.shares", null);
        if (json == null) {
            json = "[]";
        }
        ActivityItem[] items = this.gson.fromJson(json, ActivityItem[].class);
        return ArraysKt.asList(Arrays.copyOf(items, items.length));
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, then the same list
     * object is emitted, so subscribers may see it before the disk write finishes.
     */
    public final void setRecentViews(List list) {
        prefs.edit().putString("activity.recent.views", gson.toJson(list)).apply();
        this.recentViewsSubject.onNext(list);
    }

    public final void setShares(List list) {
        prefs.edit().putString("activity.shares", gson.toJson(list)).apply();
        this.sharesSubject.onNext(list);
    }
}
