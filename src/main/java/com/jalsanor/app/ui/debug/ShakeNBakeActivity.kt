/*
 * Debug screen where a tester overrides the environment, registration flow, search type, monthly
 * and yearly subscription, and the web app view to launch. Each row opens a list dialog, and the
 * chosen entry is acted on by index. Most choices are written to the view model's shared
 * preferences under an override key and posted to matching live data, so the bound layout shows
 * the new value. Environment, registration flow and web app view go through showConfirmation
 * first. Search type and subscription picks apply at once, with no restart.
 */
package com.jalsanor.app.ui.debug

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.ActivityShakeNBakeBinding
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.app.data.AppViewType
import com.jalsanor.app.data.RegistrationFlow
import com.jalsanor.app.data.SearchType
import com.jalsanor.app.data.SubscriptionMonthly
import com.jalsanor.app.data.SubscriptionYearly
import com.jalsanor.app.ui.base.activity.BaseActivity
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class ShakeNBakeActivity : BaseActivity() {
    /**
     * Inflated lazily with no parent. NONE skips locking because it is only read on the main
     * thread, in onCreate and the click listeners.
     */
    private val binding: ActivityShakeNBakeBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityShakeNBakeBinding>(layoutInflater, R.layout.activity_shake_n_bake, null, false)
    }
    /**
     * First read in onCreate after component injection, so the factory is used only at that point.
     */
    val viewModel: ShakeNBakeActivityViewModel by viewModels {
        viewModelProviderFactory
    }

    /**
     * Filled by inject in onCreate. ShakeNBakeDialogListener calls logout on it, so injection must
     * happen before any confirmation can be accepted.
     */
    @Inject
    lateinit var accountManager: AccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before the view model is touched on the lines below.
        JJApp.getAppComponent(this).inject(this)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setContentView(binding.root)

        binding.environmentContainer.setOnClickListener {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Select an environment")
            }
            // The chosen name is stored as the override string as it stands; for example, index 2
            // stores "QA".
            val environments = arrayOf("PRODUCTION", "INTEGRATION", "QA", "STAGING")
            builder.setItems(environments) { _, which ->
                showConfirmation {
                    // Runs only after OK in the confirmation dialog, so Cancel saves nothing.
                    val environment = environments[which]
                    viewModel.applicationPreferences.prefs.edit()
                        .putString("PREFS_ENVIRONMENT_OVERRIDE", environment).apply()
                    viewModel._environmentLiveData.postValue(environment)
                }
            }
            with(builder) {
                create().show()
            }
        }

        binding.registrationFlowContainer.setOnClickListener {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Select a Registration Flow")
            }
            // Labels follow the entries order, so the index passed to changeRegistrationFlow is
            // that entry's ordinal.
            val spinnerItems = RegistrationFlow.entries.map { it.value }

            builder.setItems(spinnerItems.toTypedArray()) { _, which ->
                showConfirmation { viewModel.changeRegistrationFlow(which) }
            }

            with(builder) {
                create().show()
            }
        }

        binding.searchTypeContainer.setOnClickListener {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Select a Search type")
            }
            val spinnerItems = SearchType.entries.map { it.value }

            builder.setItems(spinnerItems.toTypedArray()) { _, which ->
                // No need to show confirmation
                val type = SearchType.values()[which]
                viewModel.applicationPreferences.prefs.edit()
                    .putString("PREFS_SEARCH_TYPE_OVERRIDE", type.value).apply()
                viewModel._searchTypeLiveData.postValue(type)
            }
            builder.create().show()
        }

        binding.subscriptionMonthlyContainer.setOnClickListener {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Select a Monthly Sub")
            }
            builder.setItems(SubscriptionMonthly.entries.map { it.value }.toTypedArray()) { _, which ->
                // No need to show confirmation
                val monthly = SubscriptionMonthly.values()[which]
                viewModel.applicationPreferences.prefs.edit()
                    .putString("PREFS_SUBSCRIPTION_MONTHLY_OVERRIDE", monthly.value).apply()
                viewModel._monthlySubLiveData.postValue(monthly)
            }
            builder.create().show()
        }

        binding.subscriptionYearlyContainer.setOnClickListener {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Select a Yearly Sub")
            }
            builder.setItems(SubscriptionYearly.entries.map { it.value }.toTypedArray()) { _, which ->
                // No need to show confirmation
                val yearly = SubscriptionYearly.values()[which]
                viewModel.applicationPreferences.prefs.edit()
                    .putString("PREFS_SUBSCRIPTION_YEARLY_OVERRIDE", yearly.value).apply()
                viewModel._yearlySubLiveData.postValue(yearly)
            }
            builder.create().show()
        }

        binding.launchWebAppContainer.setOnClickListener {
            // The label string itself is stored and posted, not the enum entry.
            val viewTypes = AppViewType.entries.map { it.value }.toTypedArray()
            val builder = AlertDialog.Builder(this).apply {
                setTitle("Launch Web App View")
            }
            builder.setItems(viewTypes) { _, which ->
                showConfirmation {
                    val viewType = viewTypes[which]
                    viewModel.applicationPreferences.prefs.edit()
                        .putString("PREFS_LAUNCH_WEB_APP_OVERRIDE", viewType).apply()
                    viewModel._launchWebAppLiveData.postValue(viewType)
                }
            }

            builder.create().show()
        }
    }

    /**
     * Wraps an action in an OK/Cancel prompt. OK passes it to ShakeNBakeDialogListener, which runs
     * the action first, then clears the app component, logs out and starts the launch screen in a
     * new task.
     */
    fun showConfirmation(onAccept: () -> Unit) {
        with(AlertDialog.Builder(this)) {
            setMessage("This action requires to restart the JalsaNor App. Would you like to continue?")
            setPositiveButton("OK", ShakeNBakeDialogListener(onAccept, this@ShakeNBakeActivity))
            // Cancel only dismisses, so the pending action is dropped.
            setNegativeButton("Cancel", ShakeNBakeDismissListener())
            create().show()
        }
    }
}
