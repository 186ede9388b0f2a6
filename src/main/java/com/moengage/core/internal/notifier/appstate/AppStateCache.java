package com.moengage.core.internal.notifier.appstate;

import androidx.annotation.NonNull;

import com.moengage.core.internal.notifier.BaseData;

import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Caches state data for replay to observers.
 * <p>
 * It uses {@link ArrayDeque} internally and can be accessed in a thread safe way for modification operations.
 *
 * @see AppStateNotifier
 * @see AppState
 */
public final class AppStateCache {

	public final ArrayDeque<BaseData> cache = new ArrayDeque<>();

	public final Object lock = new Object();

	/**
	 * Volatile so the unlocked checks see stopCaching from other threads; nothing in this class
	 * sets it back to true.
	 */
	public volatile boolean isCachingActive = true;

	/**
	 * Access method for the cached data.
	 *
	 * @return cached state changes, oldest first, or an empty list once caching has stopped.
	 */
	@NonNull
	public List getForReplay() {
		if (!isCachingActive) {
			return EmptyList.INSTANCE;
		}
		synchronized (lock) {
			if (!isCachingActive) {
				return EmptyList.INSTANCE;
			}
			// Returns a new list so observers can iterate while the cache keeps changing.
			return CollectionsKt.toList(cache);
		}
	}

	public void stopCaching() {
		synchronized (lock) {
			isCachingActive = false;
			// Clearing under the lock frees the cached data, and later updates and replays become
			// no-ops.
			cache.clear();
		}
	}
}
