package com.moengage.core.internal.notifier.activitystate;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.work.WorkRequest$Builder;

import com.google.common.base.Joiner;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.notifier.BaseData;
import com.moengage.core.internal.notifier.BaseObserver;
import com.moengage.core.internal.notifier.appstate.AppStateCache;

import java.util.List;

import kotlin.collections.CollectionsKt__MutableCollectionsKt;

/**
 * Notifies all registered observers about the activity lifecycle changes.
 * <p>
 * State changes are cached for replay. When an activity is stopped or destroyed, the entries of
 * that activity are removed from the {@link AppStateCache} instead of caching the new state.
 *
 * @see ActivityState
 * @see BaseObserver
 */
public final class ActivityStateNotifier extends WorkRequest$Builder {

	public static final Joiner activityStateNotifiers = new Joiner();

	public final AppStateCache activityStateCache;

	/**
	 * Creates an {@link AppStateCache} to cache activity states.
	 */
	public ActivityStateNotifier(@NonNull SdkInstance sdkInstance) {
		super(sdkInstance, "Core_ActivityStateNotifier");
		activityStateCache = new AppStateCache();
	}

	@NonNull
	@Override
	public List cachedStateForReplay() {
		return activityStateCache.getForReplay();
	}

	@Override
	public void notifyStateChange(@NonNull BaseObserver baseObserver,
	                              @NonNull BaseData baseData) {
		// These casts assume only activity state observers and data reach this notifier; any other
		// type throws ClassCastException.
		ActivityStateObserver observer = (ActivityStateObserver) baseObserver;
		ActivityStateData data = (ActivityStateData) baseData;
		observer.onStateChange(data);
	}

	@Override
	public void stopCaching() {
		activityStateCache.stopCaching();
	}

	@Override
	public void updateCache(@NonNull BaseData baseData) {
		ActivityStateData data = (ActivityStateData) baseData;
		// Stopped and destroyed states are never cached; instead they remove the earlier cached
		// states of that activity, so replay skips activities that are gone.
		if (data.state == ActivityState.STOPPED || data.state == ActivityState.DESTROYED) {
			Activity instance = (Activity) data.data.map.get("activityInstance");
			// Without an activityInstance entry there is nothing to match, so the cache is left
			// unchanged.
			if (instance == null) {
				return;
			}
			// The unlocked read skips the lock once caching has stopped; it is checked again under
			// the lock because stopCaching may run in between.
			if (!activityStateCache.isCachingActive) {
				return;
			}
			synchronized (activityStateCache.lock) {
				// Entries are matched by reference to the same Activity object, not by equality.
				if (activityStateCache.isCachingActive) {
					// drop the cached states of the activity that is going away
					CollectionsKt__MutableCollectionsKt.removeAll(activityStateCache.cache,
							element -> element.data.map.get("activityInstance") == instance);
				}
			}
		} else {
			if (!activityStateCache.isCachingActive) {
				return;
			}
			synchronized (activityStateCache.lock) {
				if (activityStateCache.isCachingActive) {
					// All other states are appended, so replay delivers them oldest first.
					activityStateCache.cache.addLast(data);
				}
			}
		}
	}

}
