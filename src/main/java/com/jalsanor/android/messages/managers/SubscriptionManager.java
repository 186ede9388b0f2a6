package com.jalsanor.android.messages.managers;

import com.android.billingclient.api.Purchase;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.entities.BillingEntity;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.domain.mappers.MappersKt;
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;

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

    /**
     * Has the server check the purchase of the billing entity's SKU; emits the subscription it
     * answers. The server decides whether it is paid.
     */
    public final Observable<Subscription> verifySubscription(final Purchase purchase, final BillingEntity billing) {
        return apiService.verifyPurchase(purchase, billing.getSku(), billing.getTemplateSlug())
                .map(MappersKt::toSubscription);
    }
}
