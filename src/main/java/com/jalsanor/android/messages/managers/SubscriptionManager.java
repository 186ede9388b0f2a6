package com.jalsanor.android.messages.managers;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubscriptionManager {

    public static final String TAG = JJLog.getNormalizedTag("SubscriptionManager");

    public final ApiService apiService;

	public final SubscriptionRepository subscriptionRepository;

    public final UserRepository userRepository;

    public SubscriptionManager(
            ApiService apiService,
            SubscriptionRepository subscriptionRepository,
            UserRepository userRepository) {
        this.apiService = apiService;
		this.subscriptionRepository = subscriptionRepository;
        this.userRepository = userRepository;
    }

    /**
     * Returns {@code true} if the last subscription of the given {@link User} is on hold.
     */
	public static boolean isUserOnHold(final User user) {
        // A null or empty list gives false. Only the last entry is checked, so an earlier entry on
        // hold does not count. The result depends on the newest subscription being last in the
        // list.
        final List<Subscription> subs = user.subscriptions;
		return subs != null && !subs.isEmpty() && CollectionsKt.last(subs).status == Subscription.Status.ON_HOLD;
    }

}
