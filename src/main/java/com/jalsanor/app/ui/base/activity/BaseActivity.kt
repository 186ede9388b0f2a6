/*
 * Abstract activity base whose onCreate injects the lateinit dependencies from the app component
 * and then refreshes remote config. Between onStart and onStop it holds a sticky EventBus
 * registration. Each start compares a fixed app version against a stored minimum and opens an
 * update screen when the app is below it. Start, stop and options handling are final.
 */
package com.jalsanor.app.ui.base.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Version
import de.greenrobot.event.EventBus
import timber.log.Timber

/**
 * Base JalsaNor Activity
 */
abstract class BaseActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("BaseActivity")
    }

    lateinit var eventBus: EventBus
    lateinit var preferences: ApplicationPreferences
    lateinit var jalsaNorRemoteConfigManager: JalsaNorRemoteConfigManager
    lateinit var viewModelProviderFactory: DaggerViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any of the lateinit fields above are read, since they throw until
        // injected.
        JJApp.getAppComponent(this).inject(this)
        jalsaNorRemoteConfigManager.update(this)
    }

    // Needed so EventBus finds an event handler on every subclass
    @Suppress("UNUSED_PARAMETER")
    open fun onEvent(ignore: String) {
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item is handled like back and consumed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onStart() {
        super.onStart()
        // The check skips registering twice, and registerSticky delivers any stored sticky events
        // immediately.
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this)
        }

        try {
            val minVersionString: String = preferences.prefs.getString("JalsaNor.Prefs.MinVersion", "4.8.0")!!
            val appVersion = Version.from("5.35.1")
            // A stored minimum of 6.0.0 against 5.35.1 gives -1, so the update screen opens and
            // this activity finishes. When nothing is stored, 4.8.0 is used.
            if (appVersion.compareTo(Version.from(minVersionString)) == -1) {
                UpdateRequiredActivity.launchNoHistory(this)
                finish()
            }
        } catch (e: Exception) {
            // Failures are logged only if a Timber tree is planted, and the activity stays open.
            if (Timber.treeCount > 0) {
                Timber.tag(TAG)
                Timber.e(null as Throwable?, "Parsing Version failed: $e")
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }
}
