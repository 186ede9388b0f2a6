/*
 * Hosts FacesWithoutPersonPickerFragment full screen under a flat light toolbar with an up arrow.
 * onCreate fetches each inherited dependency from the app component by hand rather than injecting
 * them. It sets layout flags so content can draw behind the navigation bar, and adds the fragment
 * only when the container is empty, so recreation does not stack a second copy. The result
 * defaults to RESULT_CANCELED, and onResume reports the face-casting screen view.
 */
package com.jalsanor.android.messages.features.person.casting

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.ActivityMyFacesBinding
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog

import kotlin.LazyThreadSafetyMode

class FacesWithoutPersonPickerActivity : BaseActivity() {

    /**
     * NONE skips locking because the binding is only touched on the main thread; it inflates on
     * first use in onCreate.
     */
    private val binding: ActivityMyFacesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyFacesBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // These assignments fill fields inherited from BaseActivity, so they must run before
        // anything below that uses them.
        val appComponent = JJApp.getAppComponent(this)
        eventBus = appComponent.providesEventBusProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
        accountManager = appComponent.accountManagerProvider.get()
        headManager = appComponent.headManagerProvider.get()
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()

        // Layout is kept stable and drawn under the navigation bar; setupNavigationBar then
        // adjusts the container and scroll view for it.
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        JJLog.setupNavigationBar(
            binding.container, binding.scrollView,
            binding.container, window, theme
        )

        binding.appBarLightFlat.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLightFlat.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val fm = supportFragmentManager
        // A restored fragment already sits in the container after recreation, so a new one is
        // added only on first creation.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                .add(R.id.fragment_container, FacesWithoutPersonPickerFragment())
                .commit()
        }

        // Any later setResult call replaces this default.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN)
    }
}
