/*
 * Shows the account screen. onCreate inflates the binding, takes its dependencies from the app
 * component, sets up the toolbar, and adds AccountFragment only on a fresh start. The static
 * launch method opens the activity from any Context.
 */
package com.jalsanor.android.messages.features.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.ActivityAccountBinding
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

/**
 * Hosts the account screen ([AccountFragment]) under the light app bar.
 */
class AccountActivity : BaseActivity() {

    /**
     * The binding is inflated on first access without locking. setContentView in onCreate is that
     * first access, and it runs on the main thread.
     */
    val binding: ActivityAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityAccountBinding>(layoutInflater, R.layout.activity_account, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each dependency comes from its provider in the app component and is cast to its type.
        // The cast throws if a provider yields some other type.
        JJApp.getAppComponent(this).let {
            eventBus = it.providesEventBusProvider.get() as EventBus
            analyticsHelper = it.analyticsHelperProvider.get() as AnalyticsHelper
            preferences = it.provideApplicationPreferencesProvider.get() as ApplicationPreferences
            accountManager = it.accountManagerProvider.get() as AccountManager
            headManager = it.headManagerProvider.get() as HeadManager
            jalsaNorRemoteConfigManager = it.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
            viewModelProviderFactory = it.daggerViewModelFactory()
            performanceAnalytics = it.performanceAnalyticsProvider.get() as PerformanceAnalytics
        }

        // The activity title goes into the layout's own title view. The action bar's built-in
        // title is turned off below so the title does not appear twice.
        binding.appBar.toolbarTitle.text = title
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // On recreation the fragment manager restores the existing AccountFragment. Adding one
        // only when there is no saved state keeps a second copy off the screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AccountFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, AccountActivity::class.java))
        }
    }
}
