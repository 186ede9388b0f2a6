/*
 * Routes callbacks from many Android, Compose, image-loading and Google Play services interfaces
 * through one class, with each instance bound to a single target object. Constructors store that
 * target in sharedPreferences, either one they are given or one they build, and each callback
 * method casts it to the type that callback needs. Calling a method on an instance built for
 * another target throws ClassCastException. Where one interface method has to serve several
 * targets, as in clear, onCloseMenu and onOpenSubMenu, classId picks the branch. Most methods
 * forward to the target, and the memory-cache lookups return fixed empty results.
 */
package com.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.collection.MutableIntObjectMap;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Animations;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda1;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotId_jvmKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.InlineClassHelperKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.lifecycle.AtomicReference;
import androidx.recyclerview.widget.RecyclerView;

import coil3.Image;
import coil3.memory.MemoryCache;
import coil3.memory.StrongMemoryCache;

import com.android.billingclient.api.zzcw;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.messenger.MessengerThreadParams;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.auth_api.zbaf;
import com.google.android.gms.internal.auth_api.zbag;
import com.google.android.gms.internal.auth_api.zbar;
import com.google.android.gms.internal.auth_api.zbc;
import com.google.android.gms.internal.auth_api.zbw;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.internal.measurement.zzea;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzb;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.connector.internal.zzf;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.utilities.JJLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import okio.PriorityQueue;

/**
 * Shared implementation of several callbacks; {@code classId} selects which behaviour applies
 * and {@code sharedPreferences} holds the object the selected behaviour works on.
 */
public class ProfileCache implements MenuPresenter.Callback, Animations, EmojiProcessor.EmojiProcessCallback,
        StrongMemoryCache, Glide.RequestOptionsFactory, Option.CacheKeyUpdater, RemoteCall, zzoo,
        OnApplyWindowInsetsListener, Continuation {
    /**
     * The int constructor branches on this value, and several other constructors assign fixed
     * values such as 1, 4, 14, 18, 20 and 26.
     */
    public final int classId;
    /**
     * Holds whatever the constructor stored: a list state, a sign-in request, a canvas-backed
     * processor, a map, a byte buffer and so on. Only the default branch of the int constructor
     * stores real SharedPreferences.
     */
    public Object sharedPreferences;

    /**
     * Leaves the target null, so build() falls back to a new default RequestOptions for such an
     * instance.
     */
    public ProfileCache(int classId, boolean unused) {
        this.classId = classId;
    }

    /**
     * Schedules precomposition and premeasure of item index using the child constraints from the
     * list's latest layout and the state's high-priority flag. The lambda receives the index and
     * that layout.
     */
    public static LazyLayoutPrefetchState.PrefetchHandle schedulePrefetch$default(ProfileCache cache, int index) {
        LazyListState state = (LazyListState) cache.sharedPreferences;
        // Captures the thread's current read observer so it can be reinstated after the unobserved
        // read.
        Snapshot currentThreadSnapshot = SnapshotId_jvmKt.getCurrentThreadSnapshot();
        kotlin.jvm.functions.Function1 readObserver =
                currentThreadSnapshot != null ? currentThreadSnapshot.getReadObserver() : null;
        // Reading layoutInfoState inside an observing scope would subscribe the caller to every
        // layout change and cause extra recompositions. Making the snapshot non-observable avoids
        // that subscription.
        Snapshot previousSnapshot = SnapshotId_jvmKt.makeCurrentNonObservable(currentThreadSnapshot);
        LazyListMeasureResult layoutInfo;
        try {
            // Read the layout info without registering a snapshot read.
            layoutInfo = (LazyListMeasureResult) state.layoutInfoState.getValue();
        } finally {
            // Runs in finally so the observer comes back even when getValue throws. Otherwise the
            // thread would stay unobserved.
            SnapshotId_jvmKt.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver);
        }
        return state.prefetchState.schedulePrecompositionAndPremeasure__EkL__Y$foundation(index,
                layoutInfo.childConstraints, state.executeRequestsInHighPriorityMode,
                new TextKt$$ExternalSyntheticLambda1(index, layoutInfo));
    }

    /**
     * Sends the stored BeginSignInRequest to the bound service. The callback binder wraps the
     * TaskCompletionSource, so the remote reply completes the caller's task.
     */
    @Override
    public void accept(Object clientObject, Object sourceObject) throws RemoteException {
        BaseGmsClient client = (zbar) clientObject;
        TaskCompletionSource source = (TaskCompletionSource) sourceObject;
        zbaf callback = new zbaf(1, source);
        zaa service = (zbw) client.getService();
        BeginSignInRequest request = (BeginSignInRequest) this.sharedPreferences;
        Parcel parcel = Parcel.obtain();
        // The interface token must come first in a Binder transaction, followed by the callback
        // and then the request in the order the receiving side reads them.
        parcel.writeInterfaceToken(service.zab);
        parcel.writeStrongBinder(callback);
        zbc.zbc(parcel, request);
        service.zbb(1, parcel);
    }

    @Override
    public RequestOptions build() {
        // Set only when the instance was built with a RequestOptions target. Otherwise null, which
        // selects the default below.
        RequestOptions options = (RequestOptions) this.sharedPreferences;
        if (options != null) {
            return options;
        }
        return new RequestOptions();
    }

    /**
     * Requires the target created by the int constructor for classId 23.
     */
    public void cancel() {
        ((zzb) sharedPreferences).zza.zze(null);
    }

    @Override
    public void clear() {
        // Only classId 7, whose int constructor creates the MutableIntObjectMap, has anything to
        // clear. Every other id returns without effect.
        switch (classId) {
            case 7:
                // The map is not thread-safe, so clearing happens under the instance lock.
                synchronized (this) {
                    ((MutableIntObjectMap) sharedPreferences).clear();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        // Every lookup misses, and getSize, remove and trimToSize likewise report or keep nothing.
        // Stored entries go only to the target through set.
        return null;
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public long getSize() {
        return 0L;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer rasterizer) {
        // A match with the stored string rewrites mCache to keep its low two bits and set the 4
        // bit, so 9 (binary 1001) becomes 1 | 4 = 5. It then returns false to stop processing at
        // that first match. Any other span returns true and processing continues.
        if (TextUtils.equals(sequence.subSequence(start, end), (String) sharedPreferences)) {
            rasterizer.mCache = rasterizer.mCache & 3 | 4;
            return false;
        }
        return true;
    }

    /**
     * Shrinks the target's packed size by the insets and moves the canvas origin to (left, top).
     * For example, a 100x50 size with insets left 10, top 5, right 20, bottom 5 becomes 70x40,
     * translated by (10, 5).
     */
    public void inset(float left, float top, float right, float bottom) {
        EmojiProcessor processor = (EmojiProcessor) this.sharedPreferences;
        Canvas canvas = processor.getCanvas();
        // The high 32 bits of the packed size hold the width's float bits and the low 32 bits hold
        // the height's.
        float width = Float.intBitsToFloat((int) (processor.getSize_NH_jbRc() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (processor.getSize_NH_jbRc() & 0xffffffffL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        // Packed size: width in the high 32 bits, height in the low 32 bits.
        long size = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        // Written as a negated >= so that a NaN dimension also reaches the error helper, before
        // the size or the canvas is touched.
        if (!(Float.intBitsToFloat((int) (size >> 32)) >= 0.0F
                && Float.intBitsToFloat((int) (size & 0xffffffffL)) >= 0.0F)) {
            InlineClassHelperKt.throwIllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        processor.setSize_uvyYCjk(size);
        canvas.translate(left, top);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.sharedPreferences;
        WindowInsetsCompat newInsets;
        // Insets are remembered only when the layout fits system windows. Otherwise null is
        // stored, so toggling fitsSystemWindows also counts as a change.
        if (layout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Relayout happens only when the remembered insets differ, so repeated identical
        // dispatches cost no layout pass.
        if (!Objects.equals(layout.lastInsets, newInsets)) {
            layout.lastInsets = newInsets;
            layout.requestLayout();
        }
        // Returns the insets with system-window insets consumed, so they are not passed on as
        // unconsumed.
        return insets.mImpl.consumeSystemWindowInsets();
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        switch (classId) {
            case 2:
                {
                    AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) this.sharedPreferences;
                    // Panels are keyed by their root menu, so a closing submenu is looked up
                    // through its root.
                    MenuBuilder rootMenu = menu.getRootMenu();
                    boolean isSubMenu = rootMenu != menu;
                    if (isSubMenu) {
                        menu = rootMenu;
                    }
                    AppCompatDelegateImpl.PanelFeatureState[] panels = delegate.mPanels;
                    // A null panel array gives a count of zero, and the loop skips null slots. If
                    // no panel owns the menu, nothing is closed.
                    int panelCount = panels != null ? panels.length : 0;
                    AppCompatDelegateImpl.PanelFeatureState panel = null;
                    for (int index = 0; index < panelCount; index++) {
                        AppCompatDelegateImpl.PanelFeatureState candidate = panels[index];
                        if (candidate != null && candidate.menu == menu) {
                            panel = candidate;
                            break;
                        }
                    }
                    if (panel != null) {
                        if (isSubMenu) {
                            // For a submenu, the panel is reported closed with the root menu and
                            // then closed fully, whatever allMenusAreClosing says.
                            delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                            delegate.closePanel(panel, true);
                        } else {
                            delegate.closePanel(panel, allMenusAreClosing);
                        }
                    }
                    return;
                }
            default:
                {
                    // Closing a submenu closes its root menu with false, so the closing does not
                    // cascade to all menus. The presenter's callback is then informed with the
                    // original menu.
                    if (menu instanceof SubMenuBuilder) {
                        ((SubMenuBuilder) menu).mParentMenu.getRootMenu().close(false);
                    }
                    MenuPresenter.Callback callback = ((ActionMenuPresenter) this.sharedPreferences).mCallback;
                    if (callback != null) {
                        callback.onCloseMenu(menu, allMenusAreClosing);
                    }
                    return;
                }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        switch (classId) {
            case 2:
                {
                    AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) this.sharedPreferences;
                    // Only the root menu of a window with an action bar notifies the window
                    // callback, and only while the delegate is not destroyed. This branch always
                    // reports the submenu as handled.
                    if (menu == menu.getRootMenu() && delegate.mHasActionBar) {
                        Window.Callback callback = delegate.mWindow.getCallback();
                        if (callback != null && !delegate.mDestroyed) {
                            callback.onMenuOpened(108, menu);
                        }
                    }
                    return true;
                }
            default:
                {
                    ActionMenuPresenter presenter = (ActionMenuPresenter) this.sharedPreferences;
                    MenuBuilder presenterMenu = presenter.mMenu;
                    boolean handled = false;
                    // The presenter's own menu is never treated as a submenu. Any other menu is
                    // cast to SubMenuBuilder so its item id can be recorded as the open submenu.
                    if (menu != presenterMenu) {
                        presenter.mOpenSubMenuId = ((SubMenuBuilder) menu).mItem.mId;
                        MenuPresenter.Callback callback = presenter.mCallback;
                        if (callback != null) {
                            handled = callback.onOpenSubMenu(menu);
                        }
                    }
                    // False when the menu is the presenter's own or when no callback is set.
                    // Otherwise the callback's answer is returned.
                    return handled;
                }
        }
    }

    public void registerOnMeasurementEventListener(zzf listener) {
        zzdv measurement = (zzdv) this.sharedPreferences;
        zzdv.zzd wrapper;
        // Duplicate detection and insertion share the list's lock, so two racing registrations of
        // an equal listener cannot both be added. The second logs a warning and returns before
        // creating a wrapper.
        synchronized (measurement.zzf) {
            for (int index = 0; index < measurement.zzf.size(); index++) {
                if (listener.equals(((Pair) measurement.zzf.get(index)).first)) {
                    Log.w(measurement.zzc, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new zzdv.zzd(listener);
            measurement.zzf.add(new Pair(listener, wrapper));
        }
        // Direct registration runs outside the lock. When there is no remote service yet, or any
        // listed exception occurs, the wrapper is handed to zza instead, which the log message
        // describes as a retry on another thread.
        if (measurement.zzj != null) {
            try {
                measurement.zzj.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(measurement.zzc,
                        "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.zza(new zzea(measurement, wrapper, 2));
    }

    @Override
    public boolean remove(MemoryCache.Key key) {
        return false;
    }

    public void removeViewAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.sharedPreferences;
        // The detach notice and animation reset happen before removal, while the child is still
        // attached. An index with no child skips them but still calls removeViewAt.
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Scales about the pivot, whose x sits in the high 32 bits and y in the low 32 bits. It
     * translates to the pivot, scales, then translates back. With pivot (10, 20) and scale 2, the
     * point (15, 20) maps to (20, 20) and the pivot stays fixed.
     */
    public void scale_0AR0LA0(long pivot, float scaleX, float scaleY) {
        Canvas canvas = ((EmojiProcessor) sharedPreferences).getCanvas();
        int pivotXBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(pivotXBits);
        int pivotYBits = (int) (pivot & 0xffffffffL);
        canvas.translate(pivotX, Float.intBitsToFloat(pivotYBits));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }

    @Override
    public void set(MemoryCache.Key key, Image image, Map extras, long size) {
        ((PriorityQueue) sharedPreferences).set(key, image, extras, size);
    }

    /**
     * The task argument is ignored. The stored Callable's result becomes the continuation's
     * result, and any exception it throws fails the continuation task.
     */
    @Override
    public Object then(Task task) throws Exception {
        return ((Callable) sharedPreferences).call();
    }

    public void translate(float left, float top) {
        ((EmojiProcessor) sharedPreferences).getCanvas().translate(left, top);
    }

    @Override
    public void trimToSize(long size) {}

    /**
     * Feeds the digest the key bytes followed by the value's eight bytes, big-endian by ByteBuffer
     * default, so 1L contributes seven zero bytes and then 1. The classId 16 constructor allocates
     * this 8-byte buffer.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        Long longValue = (Long) value;
        digest.update(keyBytes);
        // The buffer is shared by every call on this instance, so writing and reading it is locked
        // on the buffer.
        synchronized ((ByteBuffer) sharedPreferences) {
            ((Buffer) (ByteBuffer) sharedPreferences).position(0);
            digest.update(((ByteBuffer) sharedPreferences).putLong(longValue.longValue()).array());
            return;
        }
    }

    @Override
    public void zza(Bundle bundle, String appId, String eventName) {
        zzjk logger = (zzjk) this.sharedPreferences;
        // A non-empty appId is rejected. A null or empty one logs the bundle as an "_err" event
        // with origin "auto", timestamped with the current time.
        if (!TextUtils.isEmpty(appId)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        logger.zza("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    public ProfileCache(AtomicReference reference) {
        classId = 14;
        sharedPreferences = (zzca) reference.base;
    }

    @Override
    public FloatAnimationSpec get(int index) {
        // One spec per vector dimension, built by the spring constructor. An index outside that
        // range throws ArrayIndexOutOfBoundsException.
        return ((FloatSpringSpec[]) sharedPreferences)[index];
    }

    /**
     * Removes the first weak reference to this exact activity, compared by identity, and then
     * unregisters the frame-metrics listener from its window even if no reference matched.
     */
    public void remove(Activity activity) {
        zzcw aggregator = (zzcw) this.sharedPreferences;
        ArrayList activities = (ArrayList) aggregator.zzb;
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            if (reference.get() == activity) {
                activities.remove(reference);
                // Breaking right after list.remove means the iterator is never advanced again, so
                // no ConcurrentModificationException arises.
                break;
            }
        }
        activity.getWindow()
                .removeOnFrameMetricsAvailableListener((Window.OnFrameMetricsAvailableListener) aggregator.zzc_2);
    }

    public ProfileCache(zbag client, BeginSignInRequest request) {
        classId = 20;
        // accept later sends this request.
        this.sharedPreferences = request;
    }

    public ProfileCache(Object target, int classId) {
        this.classId = classId;
        sharedPreferences = target;
    }

    public ProfileCache(MessengerThreadParams.Origin origin, String threadToken, String metadata, List participants) {
        classId = 18;
        this.sharedPreferences = origin;
    }

    public ProfileCache(DataSource dataSource) {
        classId = 1;
        this.sharedPreferences = dataSource;
        JJLog.getNormalizedTag(ProfileCache.class);
    }

    public ProfileCache(int classId) {
        this.classId = classId;
        // The ids listed below create their own fresh target. Any other id reads the Facebook
        // SDK's application context and opens the named preferences file with mode 0
        // (MODE_PRIVATE).
        switch (classId) {
            case 7:
                this.sharedPreferences = new MutableIntObjectMap();
                return;
            case 8:
                this.sharedPreferences = new zzcw();
                return;
            case 16:
                // Eight bytes hold exactly one long, which update rewrites from position zero on
                // each call.
                this.sharedPreferences = ByteBuffer.allocate(8);
                return;
            case 17:
                this.sharedPreferences = new ArrayList<>();
                return;
            case 23:
                this.sharedPreferences = new zzb();
                return;
            default:
                {
                    SharedPreferences preferences = FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                    this.sharedPreferences = preferences;
                    return;
                }
        }
    }

    public ProfileCache(ViewGroup group) {
        classId = 26;
        // Stores the group's overlay as the target.
        sharedPreferences = group.getOverlay();
    }

    public ProfileCache(float dampingRatio, float stiffness, AnimationVector visibilityThreshold) {
        classId = 4;
        int size = visibilityThreshold.getSize$animation_core();
        FloatSpringSpec[] specs = new FloatSpringSpec[size];
        // Each dimension gets its own spec with the shared damping ratio and stiffness but that
        // dimension's visibility threshold. A two-dimensional threshold of (0.5, 1) gives two
        // specs, and get returns them by index.
        for (int index = 0; index < size; index++) {
            specs[index] = new FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.get$animation_core(index));
        }
        sharedPreferences = specs;
    }
}
