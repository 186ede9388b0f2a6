/*
 * Static helpers that turn a failed API call's throwable into a more specific error type. Each
 * method maps only a RetrofitException that Utils.isNetworkError does not flag. Any other
 * throwable comes back unchanged, so callers can pass every error through one of these helpers and
 * rethrow or emit the result.
 */
package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.errors.AttachSocialError;
import com.jalsanor.android.messages.api.model.errors.CreateUserError;
import com.jalsanor.android.messages.api.model.errors.Errors;
import com.jalsanor.android.messages.api.model.errors.LoginError;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Utils;

import java.io.IOException;

import okhttp3.MediaType;

@SuppressWarnings("WeakerAccess")
public abstract class Helpers {
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MEDIA_TYPE_MULTIPART = MediaType.parse("multipart/form-data");
    private static final String TAG = JJLog.getNormalizedTag("Helpers");

    public static Throwable tryMapAttachSocialError(final Throwable throwable, final User user) {
        Throwable result = throwable;

        // If building the AttachSocialError throws an IOException, that exception is logged and
        // returned in place of the original throwable.
        if (!Utils.isNetworkError(throwable) && throwable instanceof RetrofitException) {
            try {
                return new AttachSocialError((RetrofitException) throwable, user);
            } catch (IOException e) {
                result = e;
                JJLog.e(e);
            }
        }

        return result;
    }

    public static Throwable tryMapCreateUserError(final Throwable throwable) {
        Throwable result = throwable;

        if (!Utils.isNetworkError(throwable) && throwable instanceof RetrofitException) {
            final Errors errors = ((RetrofitException) throwable).errors;
            if (errors != null) {
                final CreateUserError userError = new CreateUserError(errors, throwable);
                // The mapped error is used only when at least one known field matched. For
                // example, an Errors list whose only error points at another attribute keeps the
                // original throwable.
                if (userError.getEmailError() != null || userError.getPasswordError() != null ||  userError.getIdentitiesError() != null) {
                    result = userError;
                }
            }
        }

        return result;
    }

    public static Throwable tryMapLoginAfterRegistrationError(final Throwable throwable) {
        Throwable result = throwable;

        if (!Utils.isNetworkError(throwable) && throwable instanceof RetrofitException) {
            // Any non-network RetrofitException becomes a LoginError, whatever its status, with
            // the original as cause.
            result = new LoginError("Unable to login under created account", throwable);
        }

        return result;
    }
}
