/*
 * Hosts one CategoryFragment for the Category passed in the launching intent under the "category"
 * key. onCreate takes its collaborators from the application component before the base onCreate
 * runs. It then sets up the toolbar and navigation bar, and adds the fragment only when the
 * container is empty. The fragment later calls setTitle with the category name, and this activity
 * copies that into its own toolbar text view.
 */
package com.jalsanor.android.messages.features.content.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.config.DaggerAppComponent.AppComponentImpl
import com.jalsanor.android.messages.databinding.ActivityCategoryBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.utilities.JJLog
import kotlin.LazyThreadSafetyMode

class CategoryActivity : BaseFloatingHeadActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking
     * since only main-thread lifecycle code touches it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCategoryBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate and used by onBackPressed, so it is set before any back press can
     * arrive.
     */
    lateinit var mRlDirectorManager: RLDirectorManager

    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after the default back handling, so the director manager gets the event once the
        // activity has processed the press.
        mRlDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // All dependencies are assigned before super.onCreate, so they are already set while the
        // base class's onCreate runs.
        setContentView(binding.root)
        val appComponent: AppComponentImpl = JJApp.getAppComponent(this)
        eventBus = appComponent.providesEventBusProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        val firebaseCrashlytics = appComponent.provideFirebaseCrashlyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
        accountManager = appComponent.accountManagerProvider.get()
        headManager = appComponent.headManagerProvider.get()
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        mRlDirectorManager = appComponent.rLDirectorManagerProvider.get()

        super.onCreate(savedInstanceState)

        // Seeds the toolbar text from the current title; later changes arrive through the setTitle
        // override.
        binding.appBarLight.toolbarTitle.text = title

        binding.coordinatorLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        setSupportActionBar(binding.appBarLight.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action bar's own title is hidden because toolbarTitle shows it instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        JJLog.setupNavigationBar(
            binding.coordinatorLayout,
            binding.fragmentContainer,
            binding.coordinatorLayout,
            window,
            theme
        )

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation; without this check a second copy would be stacked.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Throws if the intent carries no Category under "category"; launch below supplies it.
            val category = intent.getParcelableExtra<Category>("category")!!
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, CategoryFragment().apply {
                    arguments = bundleOf("category" to category)
                })
                .commit()
        }
    }

    public override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreen(this, Screen.BROWSE_ECARD_CATEGORY)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)

        binding.appBarLight.toolbarTitle.text = title
    }

    companion object {
        /**
         * Puts the category under the same "category" key that onCreate reads back.
         */
        fun launch(context: Context, category: Category) {
            val intent = Intent(context, CategoryActivity::class.java)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
    }
}
