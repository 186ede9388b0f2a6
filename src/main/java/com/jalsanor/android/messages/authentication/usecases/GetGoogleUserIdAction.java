/*
 * Turns a GoogleApiClient connection into an RxJava emitter source for the signed-in person's id.
 * call stores the emitter, registers this object for callbacks and connects; onConnected then
 * emits the id and completes, or errors if no current person exists. A resolvable failure starts
 * the resolution activity, and the host activity must pass that activity's result to
 * onActivityResult, which reconnects or ends the stream.
 */
package com.jalsanor.android.messages.authentication.usecases;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.jalsanor.android.messages.managers.SocialsManager;
import com.jalsanor.android.messages.utilities.Log;

import rx.Emitter;
import rx.functions.Action1;

public class GetGoogleUserIdAction implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        Action1<Emitter<String>> {

    private static final String TAG = Log.getNormalizedTag(GetGoogleUserIdAction.class);

    private GoogleApiClient mGoogleApiClient;
    private Activity mActivity;
    private int mRequestCode;
    /**
     * Guards against launching a second resolution activity while one is showing; cleared when its
     * result arrives or when the launch throws.
     */
    private boolean mGoogleIntentInProgress;
    private Emitter<String> mEmitter;

    public GetGoogleUserIdAction(GoogleApiClient googleApiClient,
                                 Activity activity,
                                 int requestCode) {
        mGoogleApiClient = googleApiClient;
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void call(Emitter<String> stringEmitter) {
        // Kept before connecting because the connection callbacks emit through it.
        mEmitter = stringEmitter;
        mGoogleApiClient.registerConnectionCallbacks(this);
        mGoogleApiClient.registerConnectionFailedListener(this);
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        String id = null;

        if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
            Person googleUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            id = googleUser.getId();
            mEmitter.onNext(id);
            mEmitter.onCompleted();
        } else {
            mEmitter.onError(new SocialsManager.SignInException("Couldn't get user info", false));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
        // Callbacks stay registered, so a later onConnected still emits to the same emitter.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed");

        if (!mGoogleIntentInProgress) {

            if (connectionResult.hasResolution()) {
                Log.d(TAG, "onConnectionFailed: Result has resolution");
                try {
                    mGoogleIntentInProgress = true;
                    connectionResult.startResolutionForResult(mActivity, mRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    mGoogleIntentInProgress = false;
                    // Launching the resolution threw, so a plain reconnect is tried and its
                    // outcome returns through these callbacks.
                    mGoogleApiClient.connect();
                    Log.d(TAG, "onConnectionFailed: Connecting");
                }
            } else {
                mEmitter.onError(new SocialsManager.SignInException("Connection failed", false));
            }
        }
    }

    /**
     * requestCode is ignored, so the host activity must forward only results for the code given to
     * the constructor.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        mGoogleIntentInProgress = false;

        if (responseCode == Activity.RESULT_OK) {
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else {
            // A cancelled resolution emits null and completes instead of erroring, so subscribers
            // must accept a null id.
            mEmitter.onNext(null);
            mEmitter.onCompleted();
        }
    }

    public void unregister() {
        // Drops this object from the client's listeners; without it the client keeps calling back
        // into this action and its emitter.
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
    }
}
