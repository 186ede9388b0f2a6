/*
 * Handles errors from a social attach subscription, choosing a message or action by the
 * Throwable's type and always leaving the toggle unconnected. Network errors show a check-internet
 * message, and update-required errors open the update screen. Only other errors run the onFailure
 * logout and show a message, and for those the message sent by the server is preferred over the
 * resource text.
 */
package com.jalsanor.android.messages.features.account;

import android.text.TextUtils;

import com.jalsanor.android.messages.ui.DialogFactory;
import androidx.fragment.app.Fragment;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.RetrofitException;
import com.jalsanor.android.messages.api.model.errors.Errors;
import com.jalsanor.android.messages.api.model.errors.MsgsError;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity;
import com.jalsanor.android.messages.ui.widgets.AccountSocialView;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Utils;

import io.reactivex.functions.Consumer;

public final class AttachErrorHandler implements Consumer {

    private final AccountSocialsFragment fragment;
    private final int errorMessageId;
    private final Runnable onFailure;
    private final AccountSocialView view;

    AttachErrorHandler(AccountSocialsFragment fragment, int errorMessageId, Runnable onFailure, AccountSocialView view) {
        this.fragment = fragment;
        this.errorMessageId = errorMessageId;
        this.onFailure = onFailure;
        this.view = view;
    }

    @Override
    public void accept(Object result) {
        // RxJava passes the error as an Object through the raw Consumer, so this cast holds for
        // every call.
        Throwable throwable = (Throwable) result;

        Fragment currentFragment = fragment;

        // The resource message is the fallback for when the server sends no usable text.
        String errorMessage = currentFragment.getString(errorMessageId);
        JJLog.e(AccountSocialsFragment.TAG, "handleAttachError", throwable);

        if (Utils.isNetworkError(throwable)) {
            DialogFactory.showErrorMessage(currentFragment.getContext(), R.string.error_message_check_internet);
        } else if (throwable instanceof UpdateRequiredException) {
            UpdateRequiredActivity.launchNoHistory(currentFragment.getContext());
        } else {
            // Prefer the server-provided error message
            if (throwable instanceof RetrofitException) {
                RetrofitException retrofitException = (RetrofitException) throwable;
                Errors errors = retrofitException.errors;
                MsgsError msgsError = retrofitException.msgsError;
                // Order of choice: a non-empty msgsError message, then the detail of the error
                // with source pointer /data/attributes/base, else the resource string. For
                // example, a RetrofitException with an empty msgsError message and a base error
                // shows that error's detail.
                if (msgsError != null && !TextUtils.isEmpty(msgsError.getMessage())) {
                    errorMessage = msgsError.getMessage();
                } else if (errors != null && errors.getErrorBySourcePointer("/data/attributes/base") != null) {
                    errorMessage = errors.getErrorBySourcePointer("/data/attributes/base").getDetail();
                }
            }

            // Log out social
            onFailure.run();

            // Show error message
            DialogFactory.showErrorMessage(currentFragment.getContext(), errorMessage);
        }

        // Runs for every error, including the network and update-required cases.
        view.setConnected(false);
    }
}
