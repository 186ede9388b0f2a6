/*
 * Builds one of two logout log lines for a UserStateNotifier, choosing it by integer id. The
 * string is concatenated only when invoke runs, not when the object is created.
 */
package com.moengage.core.internal.notifier.userstate;

import kotlin.jvm.functions.Function0;

/** @hide */
public final class UserStateNotifierLogMessage implements Function0<Object> {

	public final int messageId;

	public final UserStateNotifier notifier;

	public UserStateNotifierLogMessage(UserStateNotifier userStateNotifier, int messageId) {
		this.messageId = messageId;
		this.notifier = userStateNotifier;
	}

	/** Builds a logout log message prefixed with the notifier's tag. */
	@Override
	public final Object invoke() {
		UserStateNotifier userStateNotifier = this.notifier;
		// Id 0 gives the completed message; every other id, including negative ones, gives the
		// started message.
		switch (this.messageId) {
			case 0:
				return userStateNotifier.tag.concat(" onLogoutCompleted() : ");
			default:
				return userStateNotifier.tag.concat(" onLogoutStarted() : ");
		}
	}
}
