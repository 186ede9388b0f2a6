/*
 * Dagger Factory that builds one of three unrelated objects, chosen by classId when get() is
 * called: an AccountViewModel for 0, a BillingRepository for 1 and a ProfileDeleteHeadViewModel
 * for any other id. The six provider fields are positional slots named after the AccountViewModel
 * dependencies, and the other two branches cast the same slots to different types. A factory
 * therefore works only when its providers were wired in the slot order its classId expects; a
 * mismatch shows up as a ClassCastException on get().
 */
package com.jalsanor.android.messages.features.account;

import android.app.Application;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileDeleteHeadViewModel;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountViewModel_Factory implements Factory {

    /**
     * Chooses the constructor that get() uses. 0 and 1 are explicit, and every other value,
     * negatives included, builds ProfileDeleteHeadViewModel.
     */
    public final int classId;

    public final Provider subscriptionManagerProvider;

    public final Provider userRepositoryProvider;

    public final Provider userSyncManagerProvider;

    public final Provider accountManagerProvider;

    public final Provider analyticsHelperProvider;

    public final Provider appProvider;

    /**
     * Arguments follow the AccountViewModel constructor order, with the app first and the selector
     * last. Fields are stored by slot, whatever type the chosen branch finally produces.
     */
    public AccountViewModel_Factory(
            Provider appProvider,
            Provider userRepositoryProvider,
            Provider subscriptionManagerProvider,
            Provider userSyncManagerProvider,
            Provider accountManagerProvider,
            Provider analyticsHelperProvider,
            int i) {
        this.classId = i;
        this.appProvider = appProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
        this.userSyncManagerProvider = userSyncManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public final Object get() {
        // Every branch calls get() once on each of the six providers, left to right in slot order,
        // so each built object triggers exactly one request per provider.
        int id = this.classId;
        javax.inject.Provider analyticsHelperProvider = this.analyticsHelperProvider;
        javax.inject.Provider accountManagerProvider = this.accountManagerProvider;
        javax.inject.Provider userSyncManagerProvider = this.userSyncManagerProvider;
        javax.inject.Provider subscriptionManagerProvider = this.subscriptionManagerProvider;
        javax.inject.Provider userRepositoryProvider = this.userRepositoryProvider;
        javax.inject.Provider appProvider = this.appProvider;
        switch (id) {
            case 0:
                return new AccountViewModel(
                        (Application) appProvider.get(),
                        (UserRepository) userRepositoryProvider.get(),
                        (SubscriptionManager) subscriptionManagerProvider.get(),
                        (UserSyncManager) userSyncManagerProvider.get(),
                        (AccountManager) accountManagerProvider.get(),
                        (AnalyticsHelper) analyticsHelperProvider.get());
            case 1:
                // Same six slots with other types: the app slot supplies JalsaNorBillingClient, the
                // user repository slot BillingDao_Impl, and so on in order.
                return new BillingRepository(
                        (JalsaNorBillingClient) appProvider.get(),
                        (BillingDao_Impl) userRepositoryProvider.get(),
                        (UserRepository) subscriptionManagerProvider.get(),
                        (UserSyncManager) userSyncManagerProvider.get(),
                        (SubscriptionManager) accountManagerProvider.get(),
                        (AnalyticsHelper) analyticsHelperProvider.get());
            // Slot mapping for this branch: app gives AnalyticsHelper, user repository gives
            // PersonsRepository, subscription manager gives HeadManager, user sync gives
            // ApplicationPreferences, account manager gives MoEngageHelper and analytics gives
            // HeadsRepository.
            default:
                return new ProfileDeleteHeadViewModel(
                        (AnalyticsHelper) appProvider.get(),
                        (PersonsRepository) userRepositoryProvider.get(),
                        (HeadManager) subscriptionManagerProvider.get(),
                        (ApplicationPreferences) userSyncManagerProvider.get(),
                        (MoEngageHelper) accountManagerProvider.get(),
                        (HeadsRepository) analyticsHelperProvider.get());
        }
    }
}
