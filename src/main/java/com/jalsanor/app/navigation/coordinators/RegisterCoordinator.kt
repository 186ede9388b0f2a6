/*
 * Turns registration events into activity launches: each branch asks the feature navigator for an
 * intent and starts it from the attached activity, or from the fragment for shares. Events of any
 * other type match no branch and do nothing, and onStart always throws, so this coordinator acts
 * only through onEvent.
 */
package com.jalsanor.app.navigation.coordinators

import android.content.Intent

import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.app.navigation.Coordinator
import com.jalsanor.app.navigation.FeatureNavigatorImpl

class RegisterCoordinator(private val accountManager: AccountManager,
                          applicationPreferences: ApplicationPreferences,
                          appNavigator: FeatureNavigatorImpl) : Coordinator<FeatureNavigatorImpl>(appNavigator) {
    override fun onEvent(event: Any) {
        // Login, ExistingUserLogin and RegistrationSuccess cast with as BaseActivity?, which skips
        // the call when activity is null but throws when it is some other type;
        // PostShareRegistration uses as? instead.
        when (event) {
            is RegisterCoordinatorEvent.Login -> {
                (activity as BaseActivity?)?.startActivity(featureNavigator.login(
                    isAnonymous = event.convertAnonymous,
                    card = event.card,
                    castCount = event.castCount,
                    castings = event.castings,
                    categoryName = event.categoryName,
                    source = event.authSource))
            }
            is RegisterCoordinatorEvent.ExistingUserLogin -> {
                (activity as BaseActivity?)?.startActivityForResult(featureNavigator.login(
                    isAnonymous = event.convertAnonymous,
                    email = event.email,
                    password = event.password,
                    source = event.authSource), 2001)
            }
            is RegisterCoordinatorEvent.PostShareRegistration -> {
                // The fragment is also used when an activity is attached but is not a
                // BaseActivity, and both paths use request code 2163.
                val intent = featureNavigator.launch(
                    sharedMessage = event.sharedMessage,
                    headId = event.sharedHeadId)
                // Prefer the activity; fall back to the fragment when no activity is attached
                (activity as? BaseActivity)?.startActivityForResult(intent, 2163)
                 ?: (fragment as? BaseShareAppsFragment)?.startActivityForResult(intent, 2163, null)
            }
            is RegisterCoordinatorEvent.RegistrationSuccess -> {
                // Converted anonymous users resume casting with the card, count, castings and
                // category they carried; others get an intent limited to this app's package, where
                // context!! throws if the navigator has no context.
                val intent = if (event.convertAnonymous) {
                    featureNavigator.cast(
                        card = event.card,
                        castCount = event.castCount,
                        castings = event.castings,
                        categoryName = event.categoryName)
                } else {
                    // Continue with head creation for newly registered users
                    Intent("com.jalsanor.messages.snap_selfie.open")
                        .setPackage(featureNavigator.context!!.packageName)
                        .apply { putExtra("extra_flow", HeadCreationFlow.Registration.INSTANCE) }
                }
                (activity as BaseActivity?)?.startActivity(intent)
                (activity as BaseActivity?)?.finish()
            }
        }
    }

    /**
     * Throws on every call, in line with its message that this coordinator navigates only to
     * activities, so starting it is always an error.
     */
    override fun onStart() {
        throw IllegalArgumentException("App coordinator navigate to activities only")
    }
}
