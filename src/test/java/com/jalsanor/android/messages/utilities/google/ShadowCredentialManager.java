package com.jalsanor.android.messages.utilities.google;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's credential service (Robolectric has none): the account picker
 * answers with the one Google account a test puts on the device, or that there is none; signing
 * out always succeeds.
 */
@Implements(value = CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {

    /** The credential the user picks; null when the device has no account. */
    public static Credential deviceAccount;

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        Credential account = deviceAccount;
        executor.execute(() -> {
            if (account != null) {
                callback.onResult(new GetCredentialResponse(account));
            } else {
                callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available"));
            }
        });
    }

    @Implementation
    protected void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
