/*
 * Hosts the account screen's three toggles (birthday alerts, Facebook and Google) and turns each
 * checked change into an RxJava flow from managers taken from the Dagger app component in
 * onCreate. Turning a toggle on starts its flow at once, while turning one off first asks for
 * confirmation in a dialog. The birthday, attach and detach subscriptions are kept in fields so
 * that onStop and onDestroy can dispose them. Helper classes in this package carry the per-step
 * callbacks. Each helper's behaviour is chosen by an integer passed to its constructor, and each
 * one updates the same AccountSocialView that fired the change.
 */
package com.jalsanor.android.messages.features.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.databinding.WidgetAccountSocialsBinding;
import com.jalsanor.android.messages.managers.BirthdaysManager;
import com.jalsanor.android.messages.managers.SocialsManager;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.widgets.AccountSocialView;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

public class AccountSocialsFragment extends BaseFragment implements AccountSocialView.OnCheckedChangeListener {

    public static final String TAG = JJLog.getNormalizedTag(AccountSocialsFragment.class.getName());

    public WidgetAccountSocialsBinding binding;

    public SocialsManager mSocialsManager;

    public BirthdaysManager mBirthdaysManager;

    /**
     * Subscription of the current birthday enable request; it is replaced on each new request and
     * disposed in onStop.
     */
    public LambdaObserver mReadContactsDisposable;
    /**
     * Holds only the latest attach subscription; an earlier one is overwritten here but is still
     * tracked in mAttachSocialDisposables.
     */
    public LambdaObserver mAttachSocialDisposable;
    private final CompositeDisposable mAttachSocialDisposables = new CompositeDisposable();
    /**
     * Subscription of the last confirmed detach, disposed in onStop.
     */
    public CallbackCompletableObserver mDetachSocialDisposable;

    public AccountSocialsFragment() {
        super(R.layout.widget_account_socials);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled by hand from the app component's providers; a provider whose result is
        // not stored is still asked for its value through get().
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(requireContext());

        // Resolve dependencies from the app component
        mBus = component.providesEventBusProvider.get();
        mAnalyticsHelper = component.analyticsHelperProvider.get();
        mPreferences = component.provideApplicationPreferencesProvider.get();
        component.accountManagerProvider.get();
        component.headManagerProvider.get();
        component.provideFirebaseCrashlyticsProvider.get();
        viewModelProviderFactory = component.daggerViewModelFactory();
        performanceAnalytics = component.performanceAnalyticsProvider.get();
        // The cast narrows the provider's result to SocialsManager, which later supplies the
        // identity repository, the Facebook manager and the login and disconnect streams.
        mSocialsManager = (SocialsManager) component.socialsManagerProvider.get();
        component.accountManagerProvider.get();
        component.userSyncManagerProvider.get();
        mBirthdaysManager = component.birthdaysManagerProvider.get();
        component.identityRepositoryProvider.get();
        component.userRepositoryProvider.get();

        // A retained instance keeps these fields and subscriptions across configuration changes,
        // because onCreate and onDestroy are not called for a rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = WidgetAccountSocialsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // Attach subscriptions are disposed only here and not in onStop, so an attach flow keeps
        // running while the fragment is stopped.
        if (mAttachSocialDisposable != null && !mAttachSocialDisposable.isDisposed()) {
            mAttachSocialDisposable.dispose();
        }
        // Disposing the composite disposes every attach subscription ever added, including ones no
        // longer held by mAttachSocialDisposable; anything added later is disposed at once.
        mAttachSocialDisposables.dispose();

        super.onDestroy();
    }

    @Override
    public final void onStop() {
        // Birthday and detach flows are cut off whenever the fragment stops, and their result
        // callbacks then never run.
        if (mReadContactsDisposable != null && !mReadContactsDisposable.isDisposed()) {
            mReadContactsDisposable.dispose();
        }

        if (mDetachSocialDisposable != null && !mDetachSocialDisposable.isDisposed()) {
            mDetachSocialDisposable.dispose();
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // One listener serves all three views and tells them apart by view id in onCheckedChanged.
        binding.birthdaysView.setOnCheckedChangedListener(this);
        binding.facebookView.setOnCheckedChangedListener(this);
        binding.googleView.setOnCheckedChangedListener(this);

        // The birthday toggle mirrors the stored preference. Each social toggle below shows
        // connected when the identity repository has a record for its provider name, so a null
        // from findForProvider leaves that toggle off.
        updateBirthdaysView();

        // Update social views
        binding.facebookView.setConnected(mSocialsManager.getMIdentityRepository().findForProvider("facebook") != null);
        binding.googleView.setConnected(mSocialsManager.getMIdentityRepository().findForProvider("google") != null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the Facebook manager without checking requestCode.
        mSocialsManager.getMFacebookManager().onActivityResult(requestCode, resultCode, data);
    }

    // View Interaction

    @SuppressLint("CheckResult")
    @Override
    public void onCheckedChanged(final AccountSocialView view, boolean checked) {
        // checked is the view's new state: true starts enabling or attaching, and false opens a
        // confirmation whose cancel paths put the toggle back.
        switch (view.getId()) {
            case R.id.birthdays_view:
                if (checked) {

                    // Re-enable birthdays
                    mReadContactsDisposable = (LambdaObserver) mBirthdaysManager.enableBirthdays()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BirthdayAlertsConsumer(this, 0),
                                    new BirthdayAlertsConsumer(this, 1));
                } else {

                    // Confirm notification disable
                    new MaterialAlertDialogBuilder(getContext())
                            .setMessage(R.string.dialog_message_confirm_disable_birthdays)
                            .setPositiveButton(R.string.disable, new BirthdayAlertsClickListener(this, 0))
                            .setNeutralButton(R.string.cancel, new BirthdayAlertsClickListener(this, 1))
                            .setOnCancelListener(dialog -> updateBirthdaysView())
                            .show();
                }

                break;

            // Facebook and Google share attachSocial and detachSocial. They differ only in the
            // login or disconnect stream, the error text and the SocialLogOutRunnable case, where
            // 0 logs out of Facebook and 1 logs out of Google.
            case R.id.facebook_view:
                if (checked) {
                    // Attach Facebook
                    attachSocial(
                            mSocialsManager.facebookLogin(this),
                            view,
                            R.string.error_message_attach_facebook,
                            new SocialLogOutRunnable(this, 0));
                } else {
                    // Detach Facebook
                    detachSocial(
                            mSocialsManager.disconnectFacebook(),
                            view,
                            getString(R.string.title_facebook));
                }
                break;

            case R.id.google_view:
                if (checked) {
                    // Attach Google
                    attachSocial(
                            mSocialsManager.googleLogin(this),
                            view,
                            R.string.error_message_attach_google,
                            new SocialLogOutRunnable(this, 1));
                } else {
                    // Detach Google
                    detachSocial(
                            mSocialsManager.disconnectGoogle(),
                            view,
                            getString(R.string.title_google));
                }
                break;
        }
    }

    /**
     * The observable must emit Boolean values, which set the connected state. The view is disabled
     * on subscribe and re-enabled on terminate. The field keeps the latest subscription, and every
     * attach subscription is also tracked so all of them are disposed in onDestroy.
     */
    public final void attachSocial(Observable observable,
                              final AccountSocialView view,
                              int errorMessageId,
                              final Runnable onFailure) {
        // Callbacks by case: 0 disables the view on subscribe, 1 re-enables it on completion or
        // error, and 2 applies each emitted Boolean as the connected state. Errors go to
        // AttachErrorHandler, which unchecks the view. The cast relies on RxJava 2 returning a
        // LambdaObserver from subscribe with two consumers.
        LambdaObserver attachSocialObserver = (LambdaObserver) observable
                .doOnSubscribe(new AttachSocialCallbacks(view, 0))
                .doOnTerminate(new AttachSocialCallbacks(view, 1))
                .subscribe(new AttachSocialCallbacks(view, 2),
                        new AttachErrorHandler(this, errorMessageId, onFailure, view));

        // Maintain disposable reference
        mAttachSocialDisposable = attachSocialObserver;
        // The subscription is also added to the composite, so an attach started before the
        // previous one ends is still disposed in onDestroy.
        mAttachSocialDisposables.add(attachSocialObserver);
    }

    // Helper methods

    public final void updateBirthdaysView() {
        // Update birthday alerts view
        binding.birthdaysView.setConnected(mPreferences.prefs.getBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false));
    }

    /**
     * The logout Completable is subscribed only when the user confirms; the view is then disabled
     * while it runs and re-enabled on completion or error. Neutral and cancel reset the view to
     * connected, which undoes the user's uncheck.
     */
    public final void detachSocial(Completable logout, AccountSocialView accountSocialView, String socialNetworkName) {
        // For example, for Google the message is R.string.dialog_message_confirm_detach_social
        // formatted with the title_google string.
        new MaterialAlertDialogBuilder(getContext())
                .setMessage(getString(R.string.dialog_message_confirm_detach_social, socialNetworkName))
                .setPositiveButton(R.string.log_off, (dialog, which) -> {
                    // Detach the social account and track its progress on the view
                    mDetachSocialDisposable = (CallbackCompletableObserver) logout
                            .doOnSubscribe(new AttachSocialCallbacks(accountSocialView, 3))
                            .subscribe(new AttachSocialCallbacks(accountSocialView, 4),
                                    new AttachSocialCallbacks(accountSocialView, 5));
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> {
                    // Restore checked state
                    accountSocialView.setConnected(true);
                })
                .setOnCancelListener(dialog -> {
                    // Restore checked state
                    accountSocialView.setConnected(true);
                })
                .show();
    }
}
