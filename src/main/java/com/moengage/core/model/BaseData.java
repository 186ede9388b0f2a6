/*
 * A shared base whose single field, accountMeta, holds the backing object chosen by the
 * constructor; each method casts that field to the one type it needs. The Map-based methods form a
 * multi-valued string store: append and appendAll create a list per name on first use, and get,
 * getAll, names, entries, contains and isEmpty read it back. get(Object) instead uses a HashMap as
 * a lazy cache filled by create, offer fills a capped ArrayDeque, sendEvent logs through
 * FirebaseCrashlytics, and flush reaches into a zzic. A method whose cast does not match the
 * stored object throws ClassCastException, so each instance must stay with the methods that fit
 * its constructor.
 */
package com.moengage.core.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.util.Util;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.app.di.SearchAlgoliaModule;

import io.ktor.http.URLParserKt$$ExternalSyntheticLambda0;
import io.ktor.util.CaseInsensitiveMap;
import io.ktor.util.StringValues;
import io.ktor.util.StringValuesBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt__MutableCollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

public abstract class BaseData implements zzjg, StringValuesBuilder, Annotated, ReceiverValue {
    /**
     * Set once by a constructor and never reassigned; its runtime type decides which methods can
     * be used on the instance.
     */
    public final Object accountMeta;

    public static void $$$reportNull$$$0(int i) {
        String pattern = i != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 1 ? 3 : 2];
        args[0] = i != 1 ? "annotations" : "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        args[1] = i != 1 ? "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl" : "getAnnotations";
        if (i != 1) {
            args[2] = "<init>";
        }
        String format = String.format(pattern, args);
        throw (i != 1 ? new IllegalArgumentException(format) : new IllegalStateException(format));
    }

    /**
     * Always throws. When i is 1 or 2, it reports a null return from getType or getOriginal as an
     * IllegalStateException. Any other value, such as the 0 used by the KotlinType constructor,
     * reports a null receiverType argument to <init> as an IllegalArgumentException.
     */
    public static void $$$reportNull$$$0$1(int i) {
        boolean isReturnCheck = i == 1 || i == 2;
        String pattern = isReturnCheck ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] args = new Object[isReturnCheck ? 2 : 3];
        args[0] = isReturnCheck ? "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue" : "receiverType";
        args[1] = i != 1 ? i != 2 ? "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue" : "getOriginal" : "getType";
        if (!isReturnCheck) {
            args[2] = "<init>";
        }
        String format = String.format(pattern, args);
        throw (isReturnCheck ? new IllegalStateException(format) : new IllegalArgumentException(format));
    }

    public abstract void clearWatchSet$runtime(SendChannel sendChannel);

    public abstract void commitSubscriptionChanges$runtime();

    public BaseData(KotlinType kotlinType) {
        if (kotlinType != null) {
            this.accountMeta = kotlinType;
        } else {
            // The report call always throws, so the throw null after it is never reached; it only
            // ends the branch.
            $$$reportNull$$$0$1(0);
            throw null;
        }
    }

    public BaseData(FirebaseCrashlytics firebaseCrashlytics) {
        this.accountMeta = firebaseCrashlytics;
    }

    public BaseData(zzic accountMeta) {
        zzae.checkNotNull(accountMeta);
        this.accountMeta = accountMeta;
    }

    public BaseData(Annotations annotations) {
        if (annotations != null) {
            this.accountMeta = annotations;
        } else {
            $$$reportNull$$$0(0);
            throw null;
        }
    }

    /**
     * Stores any object as given, including null; the later casts decide whether it can be used.
     */
    public BaseData(Object obj) {
        this.accountMeta = obj;
    }

    // The kind of backing store is selected by the given variant number.
    public BaseData(int i) {
        switch (i) {
            case 3: {
                char[] cArr = Util.HEX_CHAR_ARRAY;
                // A capacity of 20 matches the cap that offer enforces.
                this.accountMeta = new ArrayDeque(20);
                return;
            }
            case 4:
                this.accountMeta = new Bundle();
                return;
            case 6:
                this.accountMeta = new HashMap();
                return;
            // Starts the case-insensitive map with shared empty arrays for keys, values and
            // insertion order. This is the store that the Map-based string methods cast to, and
            // getCaseInsensitiveName reports true for it.
            case 11: {
                CaseInsensitiveMap caseInsensitiveMap = new CaseInsensitiveMap();
                caseInsensitiveMap.keyStorage = CaseInsensitiveMap.EMPTY_STRING_ARRAY;
                caseInsensitiveMap.valueStorage = CaseInsensitiveMap.EMPTY_ANY_ARRAY;
                caseInsensitiveMap.insertionOrder = CaseInsensitiveMap.EMPTY_INT_ARRAY;
                this.accountMeta = caseInsensitiveMap;
                return;
            }
            default:
                // A bare Object fits none of the casts, so every method that casts accountMeta
                // throws on such an instance.
                this.accountMeta = new Object();
                return;
        }
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getStartAfterPadding();

    public abstract void reportSnapshotFlowCancellation$runtime(Channel channel);

    /**
     * Checks the value before touching the store, so a rejected value adds nothing. The name is
     * checked only when its list is first created.
     */
    public void append(String str, String str2) {
        validateValue(str2);
        ensureListForKey(str).add(str2);
    }

    /**
     * The list is fetched or created first, and every value is then checked before any is added. A
     * rejection from validateValue therefore leaves the list's contents unchanged, but a new name
     * still ends up with an empty list.
     */
    public void appendAll(String str, Iterable<String> iterable) {
        List<String> ensureListForKey = ensureListForKey(str);
        for (String validateValue : iterable) {
            validateValue(validateValue);
        }
        CollectionsKt__MutableCollectionsKt.addAll(ensureListForKey, iterable);
    }

    public void clear() {
        ((Map) this.accountMeta).clear();
    }

    public boolean contains(String str) {
        return ((Map) this.accountMeta).containsKey(str);
    }

    /**
     * Returns the existing list for the name, or else creates an empty ArrayList. validateName
     * runs only on this creation path and before the list is stored, so a name it rejects is never
     * inserted.
     */
    public List<String> ensureListForKey(String str) {
        Map map = (Map) this.accountMeta;
        List list = (List) map.get(str);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        validateName(str);
        map.put(str, arrayList);
        return arrayList;
    }

    /**
     * A read-only view over the live map, so values added later through append still show up in
     * it.
     */
    public Set entries() {
        Set<Map.Entry> entrySet = ((Map) this.accountMeta).entrySet();
        Set unmodifiableSet = Collections.unmodifiableSet(entrySet);
        return unmodifiableSet;
    }

    /**
     * Lazy per-key cache: the first request for a key calls create and stores the result, and
     * later requests return the stored value. The check, create and store all run under the map's
     * lock, so concurrent callers get one create per key. A stored null counts as present and is
     * not recreated.
     */
    public Object get(Object obj) {
        Object obj2;
        synchronized ((HashMap) this.accountMeta) {
            if (!((HashMap) this.accountMeta).containsKey(obj)) {
                obj2 = create(obj);
                ((HashMap) this.accountMeta).put(obj, obj2);
            } else {
                obj2 = ((HashMap) this.accountMeta).get(obj);
            }
        }
        return obj2;
    }

    /**
     * Returns the live list for the name, or null when the name was never added.
     */
    public List<String> getAll(String str) {
        return (List) ((Map) this.accountMeta).get(str);
    }

    public Annotations getAnnotations() {
        Annotations annotations = (Annotations) this.accountMeta;
        if (annotations != null) {
            return annotations;
        }
        $$$reportNull$$$0(1);
        throw null;
    }

    public boolean getCaseInsensitiveName() {
        return true;
    }

    public KotlinType getType() {
        KotlinType kotlinType = (KotlinType) this.accountMeta;
        if (kotlinType != null) {
            return kotlinType;
        }
        $$$reportNull$$$0$1(1);
        throw null;
    }

    public boolean isEmpty() {
        return ((Map) this.accountMeta).isEmpty();
    }

    /**
     * Returns the map's own key set rather than a copy, so removing a name from it also removes
     * that name from the store.
     */
    public Set<String> names() {
        return ((Map) this.accountMeta).keySet();
    }

    /**
     * Holds at most 20 entries; once the deque is full, further objects are dropped without
     * notice.
     */
    public void offer(Poolable poolable) {
        ArrayDeque arrayDeque = (ArrayDeque) this.accountMeta;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(poolable);
        }
    }

    /**
     * Joins the three parts with " :: ". For example, ("a", "b", "c") logs "a :: b :: c".
     */
    public void sendEvent(String str, String str2, String str3) {
        ((FirebaseCrashlytics) this.accountMeta).log(String.format("%s :: %s :: %s", Arrays.copyOf(new Object[]{str, str2, str3}, 3)));
    }

    /**
     * Both validation hooks are no-ops here. ensureListForKey and the append methods call them, so
     * a subclass can override them and throw to reject names or values.
     */
    public void validateName(String str) {
    }

    public void validateValue(String str) {
    }

    /**
     * This accessor and zzaW, zzaX, zzaZ and zzba below throw NullPointerException whenever they
     * are called.
     */
    @Override
    public SearchAlgoliaModule zzaV() {
        throw null;
    }

    @Override
    public zzgu zzaW() {
        throw null;
    }

    @Override
    public zzhz zzaX() {
        throw null;
    }

    @Override
    public Context zzaZ() {
        throw null;
    }

    @Override
    public DefaultClock zzba() {
        throw null;
    }

    /**
     * Only valid when accountMeta is a zzic: it reads that object's zzj worker, passes the worker
     * to zzic.zzP, then calls zzg on it.
     */
    public void flush() {
        zzhz worker = ((zzic) this.accountMeta).zzj;
        zzic.zzP(worker);
        worker.zzg();
    }

    /**
     * Builds the value that get(Object) caches for a key that has no entry yet. It runs while the
     * map's lock is held.
     */
    public abstract Object create(Object obj);

    public abstract void dispose$runtime();

    public abstract Function1 readObserverFor$runtime(SendChannel sendChannel);

    public void appendAll(StringValues stringValues) {
        // Walks every entry of stringValues with a callback bound to this builder.
        stringValues.forEach(new URLParserKt$$ExternalSyntheticLambda0(this, 21));
    }

    /**
     * Returns the first value stored for the name, or null when the name is absent or its list is
     * empty.
     */
    public String get(String str) {
        List<String> all = getAll(str);
        if (all != null) {
            return (String) CollectionsKt.firstOrNull(all);
        }
        return null;
    }
}
