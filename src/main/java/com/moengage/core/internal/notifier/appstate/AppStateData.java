package com.moengage.core.internal.notifier.appstate;

import androidx.annotation.NonNull;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.notifier.BaseData;

/**
 * This class holds the current state of the application. It can be one of {@link AppState} and
 * the data information.
 * <p>
 * This data is always handled asynchronously.
 *
 * @see BaseData
 */
public final class AppStateData extends BaseData {

	/** Current state of the application */
	public final AppState state;

    /**
     * Construct the state.
     *
     * @param state  state associated with the notifier
     * @param params additional information related to the state.
     */
	public AppStateData(@NonNull AppState state, @NonNull DataMapImpl params) {
		// App state is always handled asynchronously; unlike activity, SDK and user state data, no
		// flag lets the caller choose.
		super(true, params);
		this.state = state;
	}

	@NonNull
	@Override
	public String toString() {
		return "AppStateData(" + "state=" + state + ", shouldHandleAsync=" + shouldHandleAsync + ", data=" + data +
				')';
	}
}
