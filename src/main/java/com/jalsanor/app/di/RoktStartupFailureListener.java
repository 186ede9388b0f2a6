package com.jalsanor.app.di;

import com.mparticle.identity.IdentityHttpResponse;
import com.mparticle.identity.TaskFailureListener;

import timber.log.Timber;

/**
 * Failure listener for the Rokt startup identity request; logs a warning.
 */
public final class RoktStartupFailureListener implements TaskFailureListener {

    @Override
    public final void onFailure(IdentityHttpResponse identityHttpResponse) {
        // The failure response is not inspected; only a fixed warning under tag "RoktInit" is
        // logged.
        Timber.tag("RoktInit").w("Rokt startup identity failed");
    }
}
