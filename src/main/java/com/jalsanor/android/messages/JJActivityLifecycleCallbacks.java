/*
 * Logs each activity lifecycle event to Crashlytics and counts started activities to notice when
 * the app comes to the foreground. On that first start it asks the ApiService to check the app
 * version. If the server reports that an update is required and the activity is a BaseActivity
 * that needs a minimum version, it opens BlockerActivity. The counter and the last stopped class
 * name are shared between onActivityStarted and onActivityStopped.
 */
package com.jalsanor.android.messages;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.utilities.Log;

import javax.inject.Inject;

public class JJActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Inject
    protected ApiService mApiService;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; moving between screens
     * starts the new one before the old one stops, going 1 to 2 and back to 1, so only a return
     * from the background reaches 1 by incrementing.
     */
    private int startedActivitiesCount;
    private String mLastStoppedActivity;

    /**
     * Injection happens here so mApiService is set before any callback runs; without it the
     * version check would fail on a null service.
     */
    public JJActivityLifecycleCallbacks() {
        // Dagger initialization here
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Crashlytics.log(android.util.Log.DEBUG,
                Log.getNormalizedTag(activity.getClass()),
                "onActivityCreated. savedState = " + savedInstanceState + ". extras: " + activity.getIntent().getExtras());
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivityStarted");
        startedActivitiesCount++;

        if (startedActivitiesCount == 1) {
            // The check runs only on the first start ever, or when the returning activity is the
            // same class that was stopped last.
            if (mLastStoppedActivity == null || mLastStoppedActivity.equalsIgnoreCase(activity.getComponentName().getClassName())) {
                //checks with server to ensure the app is still compatible.
                mApiService.checkAppVersion().subscribe(anObject -> {
                    // we are ok
                }, throwable -> {
                    if (throwable instanceof UpdateRequiredException && activity instanceof BaseActivity) {
                        boolean requiresUpdate = ((BaseActivity) activity).requiresMinVersion();
                        if (requiresUpdate) {
                            BlockerActivity.launchNoHistory(activity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivityStopped");

        // Recorded before the decrement so the next first start can compare its class with this
        // one.
        mLastStoppedActivity = activity.getComponentName().getClassName();

        startedActivitiesCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Crashlytics.log(android.util.Log.DEBUG, Log.getNormalizedTag(activity.getClass()), "onActivityDestroyed");
    }
}
