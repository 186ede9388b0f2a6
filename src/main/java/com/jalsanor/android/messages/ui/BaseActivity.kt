/*
 * Base for the app's activities. On create it injects dependencies and refreshes remote config,
 * and from onStart to onStop it stays registered as a sticky EventBus subscriber. Each start also
 * checks the app version against a stored minimum and sends the user to the update screen when the
 * app is too old. It also holds at most one loading dialog reference and can start an activity in
 * a cleared task.
 */
package com.jalsanor.android.messages.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.membership.join.BillingViewModel
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Version
import com.jalsanor.app.analytics.PerformanceAnalytics
import de.greenrobot.event.EventBus
import javax.inject.Inject
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    @Inject lateinit var performanceAnalytics: PerformanceAnalytics
    @Inject internal lateinit var accountManager: AccountManager
    @Inject internal lateinit var analyticsHelper: AnalyticsHelper
    @Inject internal lateinit var preferences: ApplicationPreferences
    @Inject internal lateinit var viewModelProviderFactory: DaggerViewModelFactory
    @Inject internal lateinit var jalsaNorRemoteConfigManager: JalsaNorRemoteConfigManager

    @Inject lateinit var headManager: HeadManager
    @Inject lateinit var eventBus: EventBus
    var mLoadingDialog: AlertDialog? = null

    val billingViewModel: BillingViewModel by viewModels()

    fun hideLoadingDialog() {
        mLoadingDialog?.let {
            // Only dismisses while the activity is still alive, so a late call does not dismiss
            // against a window that is going away.
            if (it.isShowing && !isDestroyed && !isFinishing) {
                it.dismiss()
            }
        }
    }

    /**
     * Gives every subclass at least one onEvent handler, which greenrobot EventBus needs before it
     * will register a subscriber; String events are ignored here.
     */
    open fun onEvent(ignore: String) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, which reads a lateinit field that is unset
        // until then.
        JJApp.getAppComponent(this).inject(this)
        jalsaNorRemoteConfigManager.update(this)
    }

    override fun onStart() {
        super.onStart()
        // Guards against registering twice; registerSticky also delivers the latest sticky events
        // at once.
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this)
        }

        // The update screen skips the check, or it would relaunch itself on every start.
        if (this is UpdateRequiredActivity) {
            return
        }

        try {
            // When no minimum is stored, 4.8.0 is used.
            val v = preferences.prefs.getString("JalsaNor.Prefs.MinVersion", "4.8.0")!!
            // the running version is older than the minimum supported one
            if (Version.from("5.35.1").compareTo(Version.from(v)) == -1) {
                UpdateRequiredActivity.launchNoHistory(this)
                finish()
                return
            }
        } catch (e: Exception) {
            if (Timber.treeCount > 0) {
                Timber.tag(TAG)
                Timber.e(null as Throwable?, "Parsing Version failed: $e")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    /**
     * Dismisses any earlier dialog first so only one is tracked; it is not cancelable, so it stays
     * up until hideLoadingDialog or another show call.
     */
    fun showLoadingDialog(resId: Int): AlertDialog {
        mLoadingDialog?.dismiss()
        mLoadingDialog = DialogFactory.getLoadingDialog(this, resId).setCancelable(false).show()
        return mLoadingDialog!!
    }

    fun showLoadingDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = DialogFactory.getLoadingDialog(this, R.string.loading).setCancelable(false).show()
    }

    fun startActivityFromNewTask(intent: Intent) {
        // Together with NEW_TASK, CLEAR_TASK removes the current task's activities, so Back from
        // the started activity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("BaseActivity")
    }
}
