package com.jalsanor.android.messages.features.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.ActivityAccountBinding
import com.jalsanor.android.messages.ui.BaseActivity

/**
 * Hosts the account screen ([AccountFragment]) under the light app bar.
 */
class AccountActivity : BaseActivity() {

    val binding: ActivityAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityAccountBinding>(layoutInflater, R.layout.activity_account, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        JJApp.getAppComponent(this).let {
            eventBus = it.providesEventBusProvider.get()
            analyticsHelper = it.analyticsHelperProvider.get()
            preferences = it.provideApplicationPreferencesProvider.get()
            accountManager = it.accountManagerProvider.get()
            headManager = it.headManagerProvider.get()
            jalsaNorRemoteConfigManager = it.provideJalsaNorRemoteConfigProvider.get()
            viewModelProviderFactory = it.daggerViewModelFactory()
            performanceAnalytics = it.performanceAnalyticsProvider.get()
        }

        binding.appBar.toolbarTitle.text = title
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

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
