/*
 * Shows Facebook, Google+ and Twitter connection state as label-and-switch pairs. Switch toggles
 * become attach or detach calls on a SocialsManager built in onCreate from the injected managers.
 * Checking a switch subscribes to the attach observable at once. Unchecking it first asks for
 * confirmation and subscribes only if the user picks log off. Every outcome comes back through
 * updateSocialView, which redraws a pair with its listener detached. Errors go to
 * handleAttachError for attach and to DetachErrorHandler for detach; both send network errors to a
 * check-internet dialog and update-required errors to the blocker screen.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.databinding.WidgetAccountSocialsBinding;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.managers.SocialsManager;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.networking.UserSyncManager;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sets itself as the checked-change listener of all three switches and tells them apart by view id
 * in onCheckedChanged.
 */
public class AccountSocialsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.fb_social_switch)
    protected Switch mFacebookSwitch;

    @BindView(R.id.gp_social_switch)
    protected Switch mGooglePlusSwitch;

    @BindView(R.id.tw_social_switch)
    protected Switch mTwitterSwitch;

    @BindView(R.id.fb_switch_label)
    protected TextView mFacebookLabel;

    @BindView(R.id.gp_switch_label)
    protected TextView mGooglePlusLabel;

    @BindView(R.id.tw_switch_label)
    protected TextView mTwitterLabel;

    @Inject
    protected UserSyncManager mUserSyncManager;
    @Inject
    protected AccountManager mAccountManager;

    /**
     * Built in onCreate after injection because it takes the injected managers. mAnalyticsHelper
     * is not declared here and comes from the superclass.
     */
    private SocialsManager mSocialsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the SocialsManager is built below, or mAccountManager and
        // mUserSyncManager would still be null when passed in.
        JJApp.getAppComponent().inject(this);

        mSocialsManager = new SocialsManager(mAccountManager, mUserSyncManager, FacebookManager.getInstance(), mAnalyticsHelper);

        // Keeps this fragment instance, and with it the SocialsManager, when the host activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WidgetAccountSocialsBinding binding = WidgetAccountSocialsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Brings every pair in line with the manager's current connection state as soon as the
        // views exist.
        updateSocialViews();
    }

    private void updateSocialViews() {
        updateSocialView(mFacebookLabel, mFacebookSwitch, mSocialsManager.isFacebookConnected());
        updateSocialView(mGooglePlusLabel, mGooglePlusSwitch, mSocialsManager.isGooglePlusConnected());
        updateSocialView(mTwitterLabel, mTwitterSwitch, mSocialsManager.isTwitterConnected());
    }

    private void updateSocialView(TextView label, Switch aSwitch, boolean connected) {
        // Removing the listener first keeps the setChecked call below from firing onCheckedChanged
        // and starting an attach or detach. It is set again afterwards.
        aSwitch.setOnCheckedChangeListener(null);
        label.setText(connected ? com.jalsanor.android.messages.fbmessenger.R.string.connected
                : com.jalsanor.android.messages.fbmessenger.R.string.not_connected);
        aSwitch.setChecked(connected);
        aSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the SocialsManager, which was given this fragment in
        // attachFacebook and attachGoogle.
        mSocialsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only user toggles reach here, because updateSocialView detaches the listener for its own
        // changes. Checked means connect and unchecked means disconnect.
        switch (button.getId()) {
            case R.id.fb_social_switch:
                if (checked) {
                    Observable<Boolean> observable = mSocialsManager.attachFacebook(this);
                    // The logout reference is run by handleAttachError only for errors that are
                    // neither network nor update-required.
                    attachSocial(observable, button, mFacebookLabel, mFacebookSwitch, com.jalsanor.android.messages.fbmessenger.R.string.error_message_facebook_auth, SocialsManager::logoutFacebook);
                } else {
                    Observable<Void> observable = mSocialsManager.detachFacebook();
                    detachSocial(observable, mFacebookSwitch, mFacebookLabel, "Facebook");
                }
                break;
            case R.id.gp_social_switch:
                if (checked) {
                    Observable<Boolean> observable = mSocialsManager.attachGoogle(this);
                    attachSocial(observable, button, mGooglePlusLabel, mGooglePlusSwitch, com.jalsanor.android.messages.fbmessenger.R.string.error_message_google_auth, SocialsManager::logoutGoogle);
                } else {
                    Observable<Void> observable = mSocialsManager.detachGooglePlus();
                    detachSocial(observable, mGooglePlusSwitch, mGooglePlusLabel, "Google");
                }
                break;
            case R.id.tw_social_switch:
                if (checked) {
                    // The Twitter attach takes the host activity, not the fragment.
                    Observable<Boolean> observable = mSocialsManager.attachTwitter(getActivity());
                    attachSocial(observable, button, mTwitterLabel, mTwitterSwitch, com.jalsanor.android.messages.fbmessenger.R.string.error_message_twitter_auth, SocialsManager::logoutTwitter);
                } else {
                    Observable<Void> observable = mSocialsManager.detachTwitter();
                    detachSocial(observable, mTwitterSwitch, mTwitterLabel, "Twitter");
                }
                break;
        }
    }

    /**
     * Subscribes at once. An emitted true shows the pair as connected and false reverts it to not
     * connected. Any error does the same revert after handleAttachError has run.
     */
    private void attachSocial(Observable<Boolean> observable, CompoundButton button, TextView label, Switch aSwitch, @StringRes int errorTextId, Runnable logout) {
        // The switch is disabled for the whole attach and re-enabled on completion or error.
        // Enabled-state changes are posted because they run before observeOn is applied.
        observable
                .doOnSubscribe(() -> button.post(() -> button.setEnabled(false)))
                .doOnTerminate(() -> button.post(() -> button.setEnabled(true)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> updateSocialView(label, aSwitch, success), throwable -> {
                    handleAttachError(throwable, getString(errorTextId), logout);
                    updateSocialView(label, aSwitch, false);
                });
    }

    private void detachSocial(Observable<Void> observable, Switch aSwitch, TextView label, String name) {
        // Nothing runs until the user answers. Log off subscribes to the detach observable.
        // Cancel, or dismissing the dialog, redraws the pair as connected, which undoes the
        // unchecked switch.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(com.jalsanor.android.messages.fbmessenger.R.string.dialog_message_confirm_detach_social, name))
                .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.log_off, (dialog, which) -> observable
                        .doOnSubscribe(() -> aSwitch.post(() -> aSwitch.setEnabled(false)))
                        .doOnCompleted(() -> aSwitch.post(() -> aSwitch.setEnabled(true)))
                        .doOnError(t -> aSwitch.post(() -> aSwitch.setEnabled(true)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> updateSocialView(label, aSwitch, false), new DetachErrorHandler(name, label, aSwitch)))
                .setNeutralButton(com.jalsanor.android.messages.fbmessenger.R.string.cancel, (dialog, which) -> updateSocialView(label, aSwitch, true))
                .setOnCancelListener(dialog -> updateSocialView(label, aSwitch, true))
                .show();
    }

    /**
     * Shows one error dialog per failure, except update-required, which opens the blocker screen
     * with no dialog. The logout callback is skipped for both network and update-required errors.
     */
    private void handleAttachError(Throwable e, String defaultMessage, Runnable processUnhandledErrors) {
        if (Utils.isNetworkError(e)) {
            DialogFactory.showErrorMessage(getContext(), com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet);
        } else if (e instanceof UpdateRequiredException) {
            BlockerActivity.launchNoHistory(getContext());
        } else {
            // Message priority is the server's own error message, then the detail of the error at
            // source pointer /data/attributes/base, then the caller's default. For example, a
            // RetrofitException with an empty message and no base-pointer error shows the default
            // string.
            String message = defaultMessage;

            if (e instanceof RetrofitException) {
                RetrofitException retrofitException = (RetrofitException) e;

                if (retrofitException.getMsgsError() != null
                        && !TextUtils.isEmpty(retrofitException.getMsgsError().getMessage())) {
                    message = retrofitException.getMsgsError().getMessage();
                } else if (retrofitException.getErrors() != null
                        && retrofitException.getErrors().getErrorBySourcePointer("/data/attributes/base") != null) {
                    message = retrofitException.getErrors().getErrorBySourcePointer("/data/attributes/base").getDetail();
                }
            }

            // Runs the provider logout only for errors that are neither network nor
            // update-required, before the dialog is shown.
            if (processUnhandledErrors != null) processUnhandledErrors.run();
            if (e != null) e.printStackTrace();
            DialogFactory.showErrorMessage(getContext(), message);
        }
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.widget_account_socials;
    }

    /**
     * Detach error callback that remembers its provider name, label and switch. Except for
     * update-required, it shows a dialog and then redraws the pair as connected, since the account
     * is still attached.
     */
    private class DetachErrorHandler implements Action1<Throwable> {

        private String mProvider;
        private TextView mProviderLabel;
        private Switch mProviderSwitch;

        DetachErrorHandler(String provider, TextView label, Switch aSwitch) {
            mProvider = provider;
            mProviderLabel = label;
            mProviderSwitch = aSwitch;
        }

        @Override public void call(Throwable throwable) {
            Log.c(TAG, "Error occurred while detaching " + mProvider + " account", throwable);

            // process server and network errors
            if (Utils.isNetworkError(throwable)) {
                DialogFactory.showErrorMessage(getContext(), com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet);
            } else if (throwable instanceof UpdateRequiredException) {
                BlockerActivity.launchNoHistory(getContext());
                // Returns before the recovery redraw below, leaving the pair as it is while the
                // blocker screen opens.
                return;
            } else {
                // or show an error dialog with an unhandled error
                String message = getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_unable_to_detach_social_account, mProvider);
                DialogFactory.showErrorMessage(getContext(), message);
            }

            // recover with the previous status
            updateSocialView(mProviderLabel, mProviderSwitch, true);
        }
    }
}
