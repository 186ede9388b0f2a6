/*
 * Fetches and activates Firebase Remote Config, then copies the result into local stores: a
 * search-query override map, the minimum supported version, a static home-screen content order,
 * and a series of SharedPreferences flags and strings. Once those writes are made, each registered
 * observer is treated as a LaunchActivity, removed from the list, marked complete and sent either
 * to the web app or on to anonymous registration. A failed, cancelled or unsuccessful fetch goes
 * through callOnError, which releases observers straight to registration. Observers must be added
 * before the fetch settles, or they are never notified by that update.
 */
package com.jalsanor.android.messages.config.remote

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.ui.web.WebAppActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Version
import timber.log.Timber
import java.util.Locale

class JalsaNorRemoteConfigManager(
    val remoteConfig: FirebaseRemoteConfig,
    val jalsaNorRemoteSearchQueriesConfig: JalsaNorRemoteSearchQueriesConfig,
    val jalsaNorRemoteMinimumVersionConfig: JalsaNorRemoteMinimumVersionConfig,
    val showRevampedHomeScreen: ShowRevampedHomeScreen,
    val showModifiedActiveHead: ShowModifiedActiveHead,
    val homeScreenContentOrder: HomeScreenContentOrder,
    val showMoreSection: ShowMoreSection,
    val showPaygateVersion: ShowPaygateVersion,
    val remindMeLaterInterval: RemindMeLaterInterval,
    val showPostSignUpUpsell: ShowPostSignUpUpsell,
    val registrationLocation: RegistrationLocation,
    val searchType: SearchType,
    val subscriptionMonthlyConfig: SubscriptionMonthlyConfig,
    val subscriptionYearlyConfig: SubscriptionYearlyConfig,
    val launchWebApp: LaunchWebApp,
    val showPostShareRegistration: ShowPostShareRegistration,
    val postGifShareRokt: PostGifShareRokt
) {
    /**
     * Observers waiting for a fetch to settle; each is removed as it is notified, so one update
     * notifies an observer at most once.
     */
    val observers = arrayListOf<JalsanorRemoteConfigObserver>()

    // region static
    companion object {
        private val TAG = JJLog.getNormalizedTag("JalsaNorRemoteConfigManager")
    }
    // endregion

    fun callOnError() {
        // Iterating a copy lets the loop remove entries from the live list without a
        // ConcurrentModificationException when that list is this one; failure, cancel and an
        // unsuccessful completion can all reach here, and a later call finds the already-removed
        // observers gone.
        for (observer in observers.toList()) {
            // Every observer is cast to LaunchActivity, so registering any other
            // JalsanorRemoteConfigObserver makes this throw ClassCastException.
            with(observer as LaunchActivity) {
                jalsaNorRemoteConfigManager.observers.remove(this)
                viewModel.jalsaNorRemoteConfigCompleted.postValue(true)
                viewModel.processAnonymousRegister()
            }
        }
    }

    // region public
    fun update(activity: AppCompatActivity) {
        // The activity-scoped listeners are tied to the activity's lifecycle instead of outliving
        // it.
        remoteConfig.fetchAndActivate().addOnCompleteListener(
            activity,
            OnCompleteListener {
                if (it.isSuccessful) {
                    val namesToOverride = jalsaNorRemoteSearchQueriesConfig.namesToOverride
                    val shortNamesToSearchQueries = remoteConfig.getString("shortNamesToSearchQueries")
                    // An empty remote value wipes all overrides instead of keeping the previous
                    // ones.
                    if (shortNamesToSearchQueries.isEmpty()) {
                        namesToOverride.clear()
                    } else {
                        // Any parse error also wipes the overrides, so a bad remote JSON never
                        // leaves a half-filled or stale map.
                        try {
                            val shortNamesToSearchQueriesMapType =
                                object : TypeToken<HashMap<String, String>>() {}.type
                            val shortNamesToSearchQueriesMap: HashMap<String, String> =
                                jalsaNorRemoteSearchQueriesConfig.gson.fromJson(
                                    shortNamesToSearchQueries,
                                    shortNamesToSearchQueriesMapType
                                )
                            // Cleared only after a successful parse, so the map is replaced
                            // wholesale: remote {"a":"x"} over a previous {"b":"y"} leaves just
                            // {"a":"x"}.
                            namesToOverride.clear()
                            for ((shortName, searchQuery) in shortNamesToSearchQueriesMap) {
                                namesToOverride[shortName] = searchQuery
                            }
                        } catch (e: Exception) {
                            namesToOverride.clear()
                        }
                    }

                    val minimumSupportedVersion = remoteConfig.getString("AndroidMinimumSupportedVersion")
                    Timber.tag(JalsaNorRemoteMinimumVersionConfig.TAG)
                        .d("fetched min version: $minimumSupportedVersion")
                    // The 4.8.0 fallback is held in memory only; just a remote value is persisted
                    // under JalsaNor.Prefs.MinVersion.
                    if (minimumSupportedVersion.isEmpty()) {
                        jalsaNorRemoteMinimumVersionConfig.minimumVersion = Version.from("4.8.0")
                    } else {
                        val version = Version.from(minimumSupportedVersion)
                        jalsaNorRemoteMinimumVersionConfig.minimumVersion = version
                        jalsaNorRemoteMinimumVersionConfig.appPreferences.prefs.edit()
                            .putString("JalsaNor.Prefs.MinVersion", version.version).apply()
                    }

                    showRevampedHomeScreen.applicationPreferences.prefs.edit()
                        .putBoolean("PREFS_AB_TESTING_VARIANT", remoteConfig.getBoolean("showUpdatedHomeScreen"))
                        .apply()

                    showModifiedActiveHead.applicationPreferences.prefs.edit()
                        .putBoolean("PREFS_SHOW_MODIFIED_ACTIVE_HEAD", remoteConfig.getBoolean("showModifiedActiveHead"))
                        .apply()

                    // This list lives on the HomeScreenContentOrder type, not the injected
                    // instance, and is cleared first so repeated updates do not append duplicates.
                    val contentOrder = HomeScreenContentOrder.homeScreenContentOrder
                    contentOrder.clear()
                    val contentOrderJson = remoteConfig.getString("homeScreenContentOrder")
                    // Default order, used whenever the remote JSON cannot be parsed into a string
                    // list.
                    var contentNames: List<String> = arrayListOf(
                        "halloween", "Birthdays", "Shorties", "Mother's Day", "Father's Day", "Ecards",
                        "Videos", "GIFs", "Love", "Dances", "Congrats", "Thanks", "Anniversary"
                    )
                    try {
                        val parsedContentNames: ArrayList<String> = homeScreenContentOrder.gson.fromJson(
                            contentOrderJson,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                        contentNames = parsedContentNames
                    } catch (e: Exception) {
                        // unparsable remote value: the default order is kept
                    }
                    // Names are lowercased with the device locale, so a remote ["Videos","GIFs"]
                    // yields ["videos","gifs"].
                    for (contentName in contentNames) {
                        contentOrder.add(contentName.lowercase(Locale.getDefault()))
                    }

                    showMoreSection.applicationPreferences.prefs.edit()
                        .putBoolean("PREFS_SHOW_MORE_SECTION", remoteConfig.getBoolean("showMoreSection"))
                        .apply()

                    showPaygateVersion.applicationPreferences.prefs.edit()
                        .putString("PREFS_SHOW_PAGATE_VERSION", remoteConfig.getString("paygateVersion"))
                        .apply()

                    // getLong turns the remote string into a number; the stored value is whatever
                    // the config returns for that key.
                    remindMeLaterInterval.applicationPreferences.prefs.edit()
                        .putLong("PREFS_REMINDME_LATER_INTERVAL", remoteConfig.getLong("remindMeLaterInterval"))
                        .apply()

                    showPostSignUpUpsell.applicationPreferences.prefs.edit()
                        .putBoolean("PREFS_SHOW_POST_SIGN_UP_UPSELL", remoteConfig.getBoolean("showPostSignUpUpsell"))
                        .apply()

                    registrationLocation.applicationPreferences.prefs.edit()
                        .putString("PREFS_REGISTRATION_LOCATION", remoteConfig.getString("registrationLocation"))
                        .apply()

                    searchType.applicationPreferences.prefs.edit()
                        .putString("PREFS_SEARCH_TYPE", remoteConfig.getString("searchType"))
                        .apply()

                    subscriptionMonthlyConfig.applicationPreferences.prefs.edit()
                        .putString("PREFS_SUBSCRIPTION_MONTHLY", remoteConfig.getString("monthlyPriceTest"))
                        .apply()
                    subscriptionYearlyConfig.applicationPreferences.prefs.edit()
                        .putString("PREFS_SUBSCRIPTION_YEARLY", remoteConfig.getString("annualPriceTest"))
                        .apply()

                    val launchWebAppPrefs = launchWebApp.prefs.prefs
                    // Any stored true is reset before the value is recomputed and written again
                    // below.
                    if (launchWebAppPrefs.getBoolean("PREFS_SHOW_WEB_APP", false)) {
                        launchWebAppPrefs.edit().putBoolean("PREFS_SHOW_WEB_APP", false).apply()
                    }
                    // a local override wins over the remote value
                    val launchWebAppOverride =
                        launchWebAppPrefs.getString("PREFS_LAUNCH_WEB_APP_OVERRIDE", "FirebaseDefault")
                    // Only the exact strings "True" and "False" force the result;
                    // "FirebaseDefault", a missing value or any other text falls back to the
                    // remote launchWebApp flag.
                    val showWebApp = when (launchWebAppOverride) {
                        "True" -> true
                        "False" -> false
                        else -> remoteConfig.getBoolean("launchWebApp")
                    }
                    launchWebAppPrefs.edit().putBoolean("PREFS_SHOW_WEB_APP", showWebApp).apply()

                    showPostShareRegistration.prefs.prefs.edit()
                        .putBoolean(
                            "PREFS_SHOW_POST_SHARE_REGISTRATION",
                            remoteConfig.getBoolean("showPostShareRegistration")
                        )
                        .apply()

                    postGifShareRokt.prefs.prefs.edit()
                        .putString("PREFS_POST_GIF_SHARE_ROKT", remoteConfig.getString("postGifShareROKT"))
                        .apply()

                    // Runs after every preference above has been written, so each observer sees
                    // the new values when it resumes.
                    for (observer in observers.toList()) {
                        with(observer as LaunchActivity) {
                            jalsaNorRemoteConfigManager.observers.remove(this)
                            viewModel.jalsaNorRemoteConfigCompleted.postValue(true)

                            // apply() updates the in-memory SharedPreferences at once, so this
                            // read sees the value written just above if it uses the same
                            // preferences file.
                            if (this.launchWebApp.prefs.prefs.getBoolean("PREFS_SHOW_WEB_APP", false)) {
                                val launchWebAppIntent =
                                    Intent(this, WebAppActivity::class.java).apply {
                                        // NEW_TASK with CLEAR_TASK drops the launch stack, so back
                                        // navigation cannot return to LaunchActivity.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    }
                                startActivity(launchWebAppIntent)
                                // The launch activity is closed in this branch, so anonymous
                                // registration is not started.
                                finish()
                            } else {
                                viewModel.processAnonymousRegister()
                            }
                        }
                    }
                } else {
                    // A completed but unsuccessful task skips every preference write; observers
                    // proceed with whatever values were stored before.
                    callOnError()
                }
            }
        ).addOnCanceledListener(
            activity,
            OnCanceledListener {
                // Cancellation releases observers the same way as a failure, so the launch screen
                // is not left waiting.
                callOnError()
            }
        ).addOnFailureListener(
            activity,
            OnFailureListener {
                // A failure also triggers the unsuccessful branch of the complete listener, so
                // callOnError can run twice; the second pass finds observers already removed.
                callOnError()
            }
        )
    }
    // endregion
}
