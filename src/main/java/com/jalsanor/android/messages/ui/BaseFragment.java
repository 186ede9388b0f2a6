/*
 * Base class for fragments: onCreate pulls the event bus, analytics, preferences, account,
 * crashlytics, view-model factory and performance helpers from the application component, and
 * restores a skip-analytics flag across recreation. The fragment is registered on the EventBus for
 * sticky events from onStart to onStop. onCreate must run before onStart, because onStart
 * dereferences mBus.
 */
package com.jalsanor.android.messages.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.config.DaggerViewModelFactory;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import de.greenrobot.event.EventBus;

@SuppressWarnings("JavaDoc")
public abstract class BaseFragment
        extends Fragment {

    /**
     * Bundle key under which mSkipNextAnalyticsTrack is saved and restored.
     */
    private static final String EXTRA_SKIP_NEXT_ANALYTICS_TRACK = "track_screen";

    static {
        JJLog.getNormalizedTag(BaseFragment.class.getName());
    }

    public AnalyticsHelper mAnalyticsHelper;

    public ApplicationPreferences mPreferences;

    public AccountManager accountManager;

    public HeadManager headManager;

    public FirebaseCrashlytics firebaseCrashlytics;

    public DaggerViewModelFactory viewModelProviderFactory;

    public PerformanceAnalytics performanceAnalytics;

    public EventBus mBus;

    /**
     * Saved in onSaveInstanceState and read back in onCreate; false on first creation.
     */
    public boolean mSkipNextAnalyticsTrack;

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = requireContext();
        // Every dependency comes from the application-wide component, so instances are shared as
        // its providers decide.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(context);
        mBus = appComponent.providesEventBusProvider.get();
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get();
        mPreferences = appComponent.provideApplicationPreferencesProvider.get();
        accountManager = appComponent.accountManagerProvider.get();
        headManager = appComponent.headManagerProvider.get();
        firebaseCrashlytics = appComponent.provideFirebaseCrashlyticsProvider.get();
        viewModelProviderFactory = appComponent.daggerViewModelFactory();
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get();

        // Only a recreated fragment has saved state; the current field value is the default if the
        // key is absent.
        if (savedInstanceState != null) {
            mSkipNextAnalyticsTrack = savedInstanceState.getBoolean(EXTRA_SKIP_NEXT_ANALYTICS_TRACK, mSkipNextAnalyticsTrack);
        }
    }

    /**
     * Receives String events posted on the bus while the fragment is registered; it does nothing
     * here, so subclasses override it.
     */
    public void onEvent(String event) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_SKIP_NEXT_ANALYTICS_TRACK, mSkipNextAnalyticsTrack);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard prevents a second registration, which EventBus rejects; sticky
        // registration delivers the latest sticky event of each subscribed type at once.
        if (!mBus.isRegistered(this)) {
            mBus.registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        // Pairs with onStart; events posted while stopped are not delivered, though sticky ones
        // replay at the next start.
        if (mBus.isRegistered(this)) {
            mBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
