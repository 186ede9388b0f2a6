package com.jalsanor.app.di;

import com.mparticle.identity.IdentityApiResult;
import com.mparticle.identity.TaskSuccessListener;

/**
 * Success listener for the Rokt startup identity request; expects the result to carry a user.
 */
public final class RoktStartupSuccessListener implements TaskSuccessListener {
    @Override
    public final void onSuccess(IdentityApiResult identityApiResult) {
        // The only effect is a NullPointerException when the result carries no user.
        identityApiResult.getUser().getClass();
    }
}
