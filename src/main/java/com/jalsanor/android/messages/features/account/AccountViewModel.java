/*
 * Gives the account screen the signed-in user and splits that one user stream into three
 * membership streams: paid, on hold and free. Each split is a MediatorLiveData with its own
 * subscription to the repository's current user. A mediator only sets a value when the user fits
 * its category, so a change of category updates one stream and leaves the others holding their
 * last value. When the view model is cleared, any sync subscription held in userSyncDisposable is
 * disposed.
 */
package com.jalsanor.android.messages.features.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

public final class AccountViewModel extends AndroidViewModel {

    public static final String TAG = JJLog.getNormalizedTag("AccountViewModel");

    public final AnalyticsHelper analyticsHelper;
    public final SubscriptionManager subscriptionManager;
    public final UserSyncManager userSyncManager;
    public final AccountManager accountManager;

    /**
     * May be null; onCleared checks for that before disposing.
     */
    public Disposable userSyncDisposable;

    public final LiveData<User> user;
    public final MediatorLiveData freeUser;
    public final MediatorLiveData paidUser;
    public final MediatorLiveData onHoldUser;
    public final MutableLiveData<Event<UpgradeEvent>> _upgradeEvent;

    public AccountViewModel(
            @NonNull Application application,
            UserRepository userRepository,
            SubscriptionManager subscriptionManager,
            UserSyncManager userSyncManager,
            AccountManager accountManager,
            AnalyticsHelper analyticsHelper) {
        super(Objects.requireNonNull(application));
        // The repository is only null-checked here and used to build the streams below; no
        // reference to it is kept.
        Objects.requireNonNull(userRepository);
        this.subscriptionManager = Objects.requireNonNull(subscriptionManager);
        this.userSyncManager = Objects.requireNonNull(userSyncManager);
        this.accountManager = Objects.requireNonNull(accountManager);
        this.analyticsHelper = Objects.requireNonNull(analyticsHelper);

        user = userRepository.getCurrentUser();

        _upgradeEvent = new MutableLiveData<>();

        // Each source only emits users matching its membership state.
        MediatorLiveData<User> paidData = new MediatorLiveData<>();
        paidData.addSource(userRepository.getCurrentUser(), value -> {
            User user = (User) value;
            if ((user != null) && (user.isPaid)) {
                paidData.setValue(user);
            }
        });
        paidUser = paidData;

        MediatorLiveData<User> onHoldData = new MediatorLiveData<>();
        onHoldData.addSource(userRepository.getCurrentUser(), value -> {
            User user = (User) value;
            // Being on hold also requires not being paid, so a paid user never appears here even
            // if isUserOnHold would be true for them.
            if ((user != null) && (!user.isPaid) && (SubscriptionManager.isUserOnHold(user))) {
                onHoldData.setValue(user);
            }
        });
        onHoldUser = onHoldData;

        MediatorLiveData<User> freeData = new MediatorLiveData<>();
        freeData.addSource(userRepository.getCurrentUser(), value -> {
            User user = (User) value;
            // Together with the two checks above, this makes the streams disjoint: each non-null
            // user goes to exactly one. A null user reaches none, so every stream keeps its
            // previous value; for example, after sign-out paidUser still holds the last paid user.
            if ((user != null) && (!user.isPaid) && (!SubscriptionManager.isUserOnHold(user))) {
                freeData.setValue(user);
            }
        });
        freeUser = freeData;
    }

    @Override public final void onCleared() {
        @Nullable Disposable userSyncDisposable = this.userSyncDisposable;
        // Skipping a subscription that is already disposed avoids a second dispose call.
        if ((userSyncDisposable != null) && (!userSyncDisposable.isDisposed())) {
            userSyncDisposable.dispose();
        }
    }

    /**
     * Closed set of upgrade actions. Each subtype has a single shared INSTANCE, so subscribers can
     * compare by identity.
     */
    public abstract static class UpgradeEvent {

        public static final class ShowJoinActivity extends UpgradeEvent {
            public static final ShowJoinActivity INSTANCE = new ShowJoinActivity();
        }

        public static final class ShowOnHoldDialog extends UpgradeEvent {
            public static final ShowOnHoldDialog INSTANCE = new ShowOnHoldDialog();
        }
    }
}
