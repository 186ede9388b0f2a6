/*
 * Sells monthly and annual memberships. onCreate pulls dependencies from the app component, shows
 * one button layout chosen by a stored variant string, and wires every monthly and annual button
 * to the billing view model's purchase flows. Button labels are filled in from the observed
 * product details. Purchase results arrive as events and are acted on only once
 * viewModel.purchaseFlowStarted is true: success opens PaymentSuccessActivity with the launch
 * location, sets RESULT_OK and finishes, while failure shows an error dialog. The location and
 * template id are lazily read intent extras.
 */
package com.jalsanor.android.messages.features.membership.join

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import com.android.billingclient.api.ProductDetails
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.BillingRepository.SubscriptionVerificationProgress
import com.jalsanor.android.messages.databinding.ActivityJoinBinding
import com.jalsanor.android.messages.features.cvp.MakeHelper
import com.jalsanor.android.messages.features.membership.PaymentSuccessActivity
import com.jalsanor.android.messages.features.membership.join.cvp.CastedPaygateSceneFragment
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.dialogs.UnspecifiedErrorDialog
import com.jalsanor.android.messages.ui.widgets.toggle.StateSelector
import com.jalsanor.android.messages.ui.widgets.toggle.ToggleButton
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.navigation.FeatureNavigatorImpl
import com.jalsanor.app.util.priceAmountMicros
import com.jalsanor.app.util.priceCurrencyCode
import timber.log.Timber
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

/**
 * The paywall: monthly and annual membership, laid out as the remote "paygateVersion" variant
 * says (pill, toggle, stacked or the plain two buttons). A casted card plays above the buttons
 * when the paywall was opened from a share. A verified purchase opens the payment success screen.
 */
class JoinActivity : BaseActivity() {

    /**
     * launch() stores a constant's name with toString() and the location property reads it back
     * with valueOf, so the names are part of the intent contract.
     */
    enum class Location {
        SHARE,
        PREVIEW_LIMIT_REACHED,
        OPTIONS_MENU,
        ACCOUNT
    }

    lateinit var makeHelper: MakeHelper
    lateinit var skuButtonsHelper: SkuButtonsHelper
    lateinit var moEngageHelper: MoEngageHelper
    lateinit var applicationPreferences: ApplicationPreferences

    /**
     * NONE is enough because the binding is only touched on the main thread.
     */
    val binding: ActivityJoinBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityJoinBinding>(layoutInflater, R.layout.activity_join, null, false)
    }

    /**
     * The viewModels delegate resolves lazily, so the factory lambda runs on first access;
     * viewModelProviderFactory must already be assigned in onCreate before any use of viewModel.
     */
    val viewModel: BillingViewModel by viewModels { viewModelProviderFactory }

    private val location by lazy {
        // A missing extra falls back to OPTIONS_MENU, but a string matching no constant makes
        // valueOf throw IllegalArgumentException.
        intent.getStringExtra(FeatureNavigatorImpl.EXTRA_LOCATION)?.let { Location.valueOf(it) } ?: Location.OPTIONS_MENU
    }

    /** The template the paywall was opened for; purchases from the menus have none. */
    private val contentId by lazy { intent.getStringExtra(FeatureNavigatorImpl.EXTRA_TEMPLATE_SHORT_NAME) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access inflates the lazy binding.
        setContentView(binding.root)

        JJApp.getAppComponent(this).let {
            eventBus = it.providesEventBusProvider.get() as EventBus
            analyticsHelper = it.analyticsHelperProvider.get() as AnalyticsHelper
            preferences = it.provideApplicationPreferencesProvider.get() as ApplicationPreferences
            accountManager = it.accountManagerProvider.get() as AccountManager
            headManager = it.headManagerProvider.get() as HeadManager
            jalsaNorRemoteConfigManager = it.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
            viewModelProviderFactory = it.daggerViewModelFactory()
            performanceAnalytics = it.performanceAnalyticsProvider.get() as PerformanceAnalytics
            makeHelper = it.makeHelperProvider.get() as MakeHelper
            moEngageHelper = it.moEngageHelper()
            // Holds the same instance as preferences, which showVariant's lookup reads through.
            applicationPreferences = preferences
        }
        skuButtonsHelper = SkuButtonsHelper(this, resources)

        // Lets the content lay out behind the navigation bar; the inset listener below compensates
        // for it.
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding.appBarLightFlat.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLightFlat.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Hands the bottom system inset to JJLog.setMarginBottom for the scrollable container,
        // then returns the insets unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, insets ->
            JJLog.setMarginBottom(insets.systemWindowInsetBottom, binding.scrollableContainer)
            insets
        }

        // From a share the casted card plays above the buttons.
        if (savedInstanceState == null && intent.hasExtra(FeatureNavigatorImpl.EXTRA_CARD)) {
            // Skipped on recreation, so the fragment manager's restored fragment is kept instead
            // of being replaced by a new one; the fragment receives all intent extras as its
            // arguments.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CastedPaygateSceneFragment().apply { arguments = intent.extras })
                .commit()
        }

        // A null value, when nothing is stored, makes showVariant fall back to the plain buttons.
        showVariant(applicationPreferences.prefs.getString("PREFS_SHOW_PAGATE_VERSION", null))

        // All three variants share these listeners, so any layout starts the same flow; contentId
        // is null when the screen was opened through launch().
        val monthly = View.OnClickListener { viewModel.startMonthlySubscriptionFlow(this, contentId) }
        val annual = View.OnClickListener { viewModel.startAnnualSubscriptionFlow(this, contentId) }
        binding.purchaseMonthlyButton.setOnClickListener(monthly)
        binding.pillMonthlyButton.setOnClickListener(monthly)
        binding.showStackedMonthlyButton.setOnClickListener(monthly)
        binding.purchaseAnnualButton.setOnClickListener(annual)
        binding.pillAnnualButton.setOnClickListener(annual)
        binding.subsStackedAnnualButton.setOnClickListener(annual)
        // The toggle variant's widget sets the plan its button buys: checked is yearly.
        val toggleSubs = binding.root.findViewById<ToggleButton>(R.id.toggleSubs)
        fun showTogglePlan() {
            binding.subsToggleButton.text = if (toggleSubs.isChecked) binding.purchaseAnnualButton.text else binding.purchaseMonthlyButton.text
        }
        toggleSubs.setStateSelector(StateSelector(getDrawable(R.drawable.toggle_subs_monthly) as BitmapDrawable, getDrawable(R.drawable.toggle_subs_yearly) as BitmapDrawable))
        // Starts checked, so the toggle variant offers the yearly plan by default.
        toggleSubs.isChecked = true
        toggleSubs.setOnClickListener { toggleSubs.toggle(); showTogglePlan() }
        // The toggle state is read at click time, not when the listener is set up.
        binding.subsToggleButton.setOnClickListener { (if (toggleSubs.isChecked) annual else monthly).onClick(it) }

        binding.termsOfService.setOnClickListener {
            Utils.openWebUrlUsingChromeTab(this, "http://www.site.example/terms-of-service?readable=true", binding.appBarLightFlat.toolbar)
        }
        binding.termsOfSaleLink.setOnClickListener {
            Utils.openWebUrlUsingChromeTab(this, "http://www.site.example/terms-of-sale?readable=true", binding.appBarLightFlat.toolbar)
        }
        binding.privacyPolicyLink.setOnClickListener {
            Utils.openWebUrlUsingChromeTab(this, "http://www.site.example/privacy?readable=true", binding.appBarLightFlat.toolbar)
        }

        // Each product is optional; when one is null, its buttons keep their previous text.
        viewModel.skuDetails.observe(this) { result ->
            result.monthlySku?.let { sku ->
                val price = getString(R.string.join_monthly_price, priceOf(sku, binding.purchaseMonthlyButton))
                binding.purchaseMonthlyButton.text = price
                binding.pillMonthlyButton.text = price
                binding.showStackedMonthlyButton.text = price
            }
            result.annualSku?.let { sku ->
                val price = getString(R.string.join_annual_price, priceOf(sku, binding.purchaseAnnualButton))
                binding.purchaseAnnualButton.text = price
                binding.pillAnnualButton.text = price
                binding.subsStackedAnnualButton.text = price
            }
            // Refreshes the toggle button now that the source labels may have changed.
            showTogglePlan()
        }

        viewModel.subscriptionResultEvent.observe(this, EventObserver { progress ->
            // An earlier event (a purchase restored at start) is not this screen's.
            if (!viewModel.purchaseFlowStarted) return@EventObserver
            when (progress) {
                is SubscriptionVerificationProgress.Succeed -> {
                    Timber.tag(TAG).d("subscription verified: ${progress.sku}")
                    // The success screen receives where the paywall was opened from; RESULT_OK
                    // informs a caller that started this screen for a result.
                    PaymentSuccessActivity.launch(this, location)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is SubscriptionVerificationProgress.Failed -> {
                    Timber.tag(TAG).e(progress.th, "subscription not verified")
                    // Registered as a lifecycle observer of this activity before it is shown.
                    UnspecifiedErrorDialog(this)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
                else -> Unit
            }
        })
    }

    /**
     * Shows the buttons of one price-test variant; an unknown or missing variant keeps the plain
     * monthly and annual buttons.
     */
    private fun showVariant(variant: String?) {
        val containers = mapOf(
            "pill" to binding.pillVariantContainer,
            "toggle" to binding.toggleVariantContainer,
            "stacked" to binding.stackedVariantContainer
        )
        // Matching ignores case: "Pill" selects the pill container, while null or "banner" selects
        // nothing.
        val shown = containers[variant?.lowercase()]
        // Hides every variant container except the selected one.
        containers.values.forEach { it.visibility = if (it == shown) View.VISIBLE else View.GONE }
        // With no container selected, for example for "banner", only the plain monthly and annual
        // buttons stay visible.
        binding.joinButtonsContainer.visibility = if (shown == null) View.VISIBLE else View.GONE
    }

    /**
     * Converts micros to units as a Float, for example 4990000 micros becomes 4.99; the button and
     * the style arguments are passed through to formatAmount unchanged.
     */
    private fun priceOf(sku: ProductDetails, button: TextView): String =
        skuButtonsHelper.formatAmount(sku.priceAmountMicros() / 1E6f, sku.priceCurrencyCode(), button, SkuButtonsHelper.PRICE_TEXT_FONT_LINE_2, 18)

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("JoinActivity")

        /** Opens the paywall from a menu or the account screen. */
        @JvmStatic
        fun launch(context: Context, location: Location) {
            // Puts only the location extra, so contentId is null and no casted card fragment is
            // added.
            context.startActivity(
                Intent(context, JoinActivity::class.java)
                    .putExtra(FeatureNavigatorImpl.EXTRA_LOCATION, location.toString())
            )
        }
    }
}
