/*
 * Abstract base for profile fragments that take their shared services from the application's
 * Dagger component in onCreate and act as a HeadsAdapterCallback. onCreate fills the inherited
 * fields (event bus, analytics, preferences, view-model factory, performance analytics), so a
 * subclass that calls super.onCreate first can use them. The person and suggestion callbacks are
 * final and do nothing, so subclasses cannot react to those adapter events through them.
 */
package com.jalsanor.android.messages.features.profile.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.BottomSheetAdapter;
import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback;
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import de.greenrobot.event.EventBus;

public abstract class ProfileBaseFragment extends BaseFragment implements HeadsAdapterCallback {
    static {
        JJLog.getNormalizedTag("BaseFacesFragment");
    }

    /**
     * These adapter and list fields are public and left unset here; nothing in this class assigns
     * them.
     */
    public BottomSheetAdapter mHeadAdapter;
    public RecyclerView        mRecyclerView;

    public HeadOnGestureListener mHeadOnGestureListener;

    public ProfileBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireContext() throws if the fragment is not attached; by onCreate it already is, so
        // the component lookup can rely on it.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(requireContext());
        mBus = (EventBus) appComponent.providesEventBusProvider.get();
        mAnalyticsHelper = (AnalyticsHelper) appComponent.analyticsHelperProvider.get();
        mPreferences = (ApplicationPreferences) appComponent.provideApplicationPreferencesProvider.get();
        // Resolved for their provider side effects; the instances are not kept here.
        appComponent.accountManagerProvider.get();
        appComponent.headManagerProvider.get();
        appComponent.provideFirebaseCrashlyticsProvider.get();
        // Unlike the entries above, this comes from a component method rather than a provider's
        // get().
        viewModelProviderFactory = appComponent.daggerViewModelFactory();
        performanceAnalytics = (PerformanceAnalytics) appComponent.performanceAnalyticsProvider.get();
    }

    /**
     * Nothing beyond the framework's own work happens on detach.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPersonClick(Person person) {
    }

    @Override
    public final void onPersonLongClick(Person person, View view) {
    }

    @Override
    public final void onSuggestionClick(Person person) {
    }

    /**
     * Returns false for every person, and because the method is final, subclasses cannot change
     * that.
     */
    @Override
    public final boolean onSuggestionLongClick(final Person person) {
        return false;
    }
}
