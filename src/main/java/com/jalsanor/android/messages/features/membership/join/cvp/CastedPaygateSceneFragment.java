/*
 * Shows the paygate scene for a card already cast to at least one head, drawing two thumbnails
 * from a shared bitmap cache. onCreate pulls its dependencies from the app component and must run
 * before onViewCreated, which reads mMakeBitmapCache and the binding that onCreateView inflates.
 * The fragment's arguments must carry the card and the castings map.
 */
package com.jalsanor.android.messages.features.membership.join.cvp;

import com.jalsanor.android.messages.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.databinding.FragmentPaygateSceneCastedBinding;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Represents the variant when the scene is already casted to at least one Head.
 */
public class CastedPaygateSceneFragment extends BaseFragment {
    private static final String TAG = JJLog.getNormalizedTag("CastedPaygateSceneFragment");
    public FragmentPaygateSceneCastedBinding binding;
    public MakeBitmapCache mMakeBitmapCache;


    public CastedPaygateSceneFragment() {
        super(R.layout.fragment_paygate_scene_casted);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws IllegalStateException if the fragment is not attached; the fields
        // set below other than mMakeBitmapCache are not declared in this class, so they come from
        // BaseFragment.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(requireContext());
        mBus = (EventBus) appComponent.providesEventBusProvider.get();
        mAnalyticsHelper = (AnalyticsHelper) appComponent.analyticsHelperProvider.get();
        mPreferences = (ApplicationPreferences) appComponent.provideApplicationPreferencesProvider.get();
        appComponent.accountManagerProvider.get();
        appComponent.headManagerProvider.get();
        appComponent.provideFirebaseCrashlyticsProvider.get();
        viewModelProviderFactory = appComponent.daggerViewModelFactory();
        performanceAnalytics = (PerformanceAnalytics) appComponent.performanceAnalyticsProvider.get();
        mMakeBitmapCache = (MakeBitmapCache) appComponent.provideBitmapCacheProvider.get();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view; the
        // binding is kept so onViewCreated can reach the thumbnail views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paygate_scene_casted, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are required: a null bundle, or a bundle without the extra_castings map,
        // throws NullPointerException before any thumbnail is set.
        Bundle arguments = getArguments();

        Card card = (Card) arguments.getParcelable("extra_card");
        HashMap castedUrls = (HashMap) arguments.getSerializable("extra_castings");

        int castingCount = castedUrls.size();

        // Both thumbnails show the same bitmap returned by the cache.
        binding.thumbView1.setImageBitmap(mMakeBitmapCache.getMakeThumbnail());
        binding.thumbView2.setImageBitmap(mMakeBitmapCache.getMakeThumbnail());
    }
}
