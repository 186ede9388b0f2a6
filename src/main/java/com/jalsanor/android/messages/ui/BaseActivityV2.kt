package com.jalsanor.android.messages.ui

import android.app.Dialog
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.membership.join.BillingViewModel
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.dialogs.DialogFactory
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Version
import de.greenrobot.event.EventBus
import javax.inject.Inject

/**
 * Base [AppCompatActivity] class that implements event bus registration, go back on Up navigation, and loading dialog support
 *
 */
abstract class BaseActivityV2 : AppCompatActivity() {

    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var preferences: ApplicationPreferences
    @Inject lateinit var firebaseCrashlytics: FirebaseCrashlytics
    @Inject lateinit var headManager: HeadManager
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var jalsaNorRemoteConfigManager: JalsaNorRemoteConfigManager
    @Inject lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    val billingViewModel: BillingViewModel by viewModels { viewModelProviderFactory }

    abstract fun getContentViewId(): Int

    var mLoadingDialog: AlertDialog? = null

    /**
     * Order matters: the layout is inflated first so ButterKnife can find its views, and injection
     * follows, so injected fields are unset until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, getContentViewId())

        ButterKnife.bind(this)
        JJApp.getAppComponent(this).inject(this)

        // update remote config
        jalsaNorRemoteConfigManager.update(this)
    }

    override fun onStart() {
        super.onStart()

        // Register activity with event bus
        if (!eventBus.isRegistered(this)) {
            // The guard avoids registering twice across repeated starts; sticky registration also
            // delivers the most recent sticky events at once.
            eventBus.registerSticky(this)
        }

        // check app version
        checkAppVersion()
    }

    override fun onStop() {
        super.onStop()

        // Unregister activity from event bus
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    /**
     * Handle any events received while the activity is running.
     *
     * @param ignore The string sent by the event
     */
    open fun onEvent(ignore: String) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like Back, returning to the previous screen rather than a declared
                // parent.
                onBackPressed()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    /**
     * Subclasses return false to skip the minimum-version check.
     */
    open fun requiresMinVersion() = true

    open fun checkAppVersion() {
        if (!requiresMinVersion()) return

        try {
            val minVersion = preferences.minVersion
            // The built-in version is compared with the stored minimum; e.g. a minimum of "6.0.0"
            // opens the update screen and closes this one. A parse failure is only logged and the
            // activity stays open.
            if (Version.from("5.9.2").isOlderThan(Version.from(minVersion))) {
                UpdateRequiredActivity.launchNoHistory(this)
                finish()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Parsing Version failed: $e")
        }
    }

    /**
     * Create a new task graph with this activity at the top of the back stack.
     *
     * @param intent The description of the activity to start.
     */
    open fun startActivityFromNewTask(intent: Intent) {
        // Clear activities on top of the target activity
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
        // Clear the existing task
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK)
        // Run this activity in a newly created task
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK takes effect only together with NEW_TASK, so the started activity becomes the
        // root of a fresh task.
        startActivity(intent)
    }

    /**
     * Shows the loading dialog (not cancelable)
     */
    open fun showLoadingDialog() {
        showLoadingDialog(false)
    }

    /**
     * Shows the loading dialog
     *
     * @param isCancelable Whether or not the dialog should be cancelable
     */
    open fun showLoadingDialog(isCancelable: Boolean) {
        // Any dialog already shown is dismissed first, so only one dialog is tracked at a time.
        hideLoadingDialog()
        mLoadingDialog = DialogFactory.getLoadingDialog(this, R.string.loading).setCancelable(isCancelable).show()
    }

    /**
     * Shows the loading dialog
     *
     * @param loadingTextResId  The loading text resource to be shown on the displayed dialog
     * @param isCancelable Whether or not the dialog should be cancelable
     */
    open fun showLoadingDialog(@StringRes loadingTextResId: Int, isCancelable: Boolean): Dialog {
        hideLoadingDialog()
        mLoadingDialog =
            DialogFactory.getLoadingDialog(this, loadingTextResId).setCancelable(isCancelable).show()
        // show() returns the dialog it just displayed, so the cast succeeds.
        return mLoadingDialog as Dialog
    }

    /**
     * Hides the loading dialog
     */
    open fun hideLoadingDialog() {
        mLoadingDialog.let {
            // Nothing happens when no dialog was shown, or once the activity is destroyed or
            // finishing.
            if (it?.isShowing == true && isLive()) {
                it.dismiss()
            }
        }
    }

    /**
     * Hides the keyboard by posting a runnable to the focused view.
     */
    open fun hideKeyboard() {
        currentFocus?.let {
            // The hide runs later on the view's queue, using the view that had focus when this was
            // called.
            it.post {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, HIDE_NOT_ALWAYS)

            }
        }

    }

    /**
     * Checks whether or not the activity is live (neither destroyed nor finishing)
     */
    open fun isLive(): Boolean {
        return !isDestroyed && !isFinishing
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        val TAG = Log.getNormalizedTag(BaseActivityV2::class.java)
    }
}
