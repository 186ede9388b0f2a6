package com.moengage.core.internal.notifier.action;

import androidx.annotation.NonNull;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.notifier.BaseData;

/**
 * This class is holding the data required to perform actions.
 *
 * @see BaseData
 */
public final class ActionData extends BaseData {

	/** Specific {@link Action} associated with this ActionData */
	public final Action action;

	/**
	 * Construct an {@link ActionData} with the specified parameters
	 * <p>
	 * Always handled asynchronously.
	 *
	 * @param action    the action associated with this data
	 * @param actionSet actions related information.
	 */
	public ActionData(@NonNull Action action, @NonNull DataMapImpl actionSet) {
		// Action data is always marked for asynchronous handling, so callers cannot request
		// synchronous delivery.
		super(true, actionSet);
		this.action = action;
	}

	@NonNull
	@Override
	public String toString() {
		return "ActionData(" + "action=" + action + ", shouldHandleSync=" + shouldHandleAsync + ", data=" + data +
				')';
	}
}
