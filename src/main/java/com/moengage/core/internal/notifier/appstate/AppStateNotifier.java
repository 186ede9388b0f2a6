package com.moengage.core.internal.notifier.appstate;

import androidx.annotation.NonNull;
import androidx.work.WorkRequest$Builder;

import com.google.common.base.Joiner;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.notifier.BaseData;
import com.moengage.core.internal.notifier.BaseObserver;

import java.util.List;

/**
 * Notifies listeners about the state of the application.
 * <p>
 * It can be only one of {@link AppState#APP_BACKGROUND} or {@link AppState#APP_FOREGROUND} and
 * corresponding listeners are informed about the change in states accordingly. Only the latest
 * state is cached.
 *
 * @see AppState
 * @see BaseObserver
 */
public final class AppStateNotifier extends WorkRequest$Builder {

	public static final Joiner appStateNotifiers = new Joiner();

	public final AppStateCache appStateCache;

	/**
	 * Creates AppStateCache to cache the latest value of the app.
	 */
	public AppStateNotifier(@NonNull SdkInstance sdkInstance) {
		super(sdkInstance, "Core_AppStateNotifier");
		appStateCache = new AppStateCache();
	}

	@NonNull
	@Override
	public List cachedStateForReplay() {
		return appStateCache.getForReplay();
	}

	@Override
	public void notifyStateChange(@NonNull BaseObserver baseObserver, @NonNull BaseData baseData) {
		AppStateObserver observer = (AppStateObserver) baseObserver;
		AppStateData data = (AppStateData) baseData;
		observer.onStateChange(data);
	}

	@Override
	public void stopCaching() {
		appStateCache.stopCaching();
	}

	@Override
	public void updateCache(@NonNull BaseData baseData) {
		AppStateData data = (AppStateData) baseData;
		// Both states share one branch; any AppState without a case here is not cached.
		switch (data.state) {
			case APP_BACKGROUND:
			case APP_FOREGROUND:
				// The unlocked read skips the lock after caching stops; it is repeated under the
				// lock because stopCaching may run in between.
				if (!appStateCache.isCachingActive) {
					return;
				}
				synchronized (appStateCache.lock) {
					if (!appStateCache.isCachingActive) {
						return;
					}
					// Clearing before adding keeps at most one entry, so foreground then
					// background leaves only background for replay.
					appStateCache.cache.clear();
					appStateCache.cache.addLast(data);
				}
				break;
		}
	}

}
