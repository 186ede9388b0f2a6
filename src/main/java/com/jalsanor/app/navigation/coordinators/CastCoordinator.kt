/*
 * Routes cast and registration events to activity launches, with behavior picked by classId. Id 0
 * handles CastCoordinatorEvent values and reads the registration flow from the preferences. Any
 * other id handles RegisterCoordinatorEvent values. Each handler asks the feature navigator for an
 * Intent and starts it from the current activity when that is a BaseActivity. The paywall and
 * post-share launches fall back to a BaseShareAppsFragment host. The constructor's classId also
 * decides which dependency the applicationPreferences field holds, and the casts in the id 0
 * branch rely on that pairing. Events that match no arm of the chosen branch are ignored.
 */
package com.jalsanor.app.navigation.coordinators

import android.content.Intent
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow.Registration
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.app.data.RegistrationFlow
import com.jalsanor.app.navigation.Coordinator
import com.jalsanor.app.navigation.FeatureNavigatorImpl

class CastCoordinator(
    accountManager: AccountManager,
    applicationPreferences: ApplicationPreferences,
    featureNavigator: FeatureNavigatorImpl,
    private val classId: Int,
) : Coordinator<FeatureNavigatorImpl>(featureNavigator) {

    // Variant 1 keeps the account manager, every other variant the preferences
    private val applicationPreferences = when (classId) {
        // With classId 0 the else arm runs, so the field holds the ApplicationPreferences that the
        // registrationFlow lookups in onEvent cast back to. Because the two arms have different
        // types, the field is not typed as ApplicationPreferences, hence those casts. With id 1
        // the lookups are never reached, since onEvent sends that id to the non-zero branch.
        1 -> accountManager
        else -> applicationPreferences
    }

    /**
     * require(false) always throws IllegalArgumentException, so this coordinator acts only through
     * onEvent.
     */
    override fun onStart() {
        require(false) { "App coordinator navigate to activities only" }
    }

    override fun onEvent(event: Any) {
        with(featureNavigator) {
            // Only id 0 takes the cast branch; every other id, including 1, takes the registration
            // branch.
            when (classId) {
                0 -> {
                    when (event) {
                        is CastCoordinatorEvent.Cast -> {
                            // Trace: an anonymous user under REGISTRATION_PREPAYWALL gets cast. An
                            // anonymous user under any other flow gets registration with
                            // isAnonymous = true, carrying the same card, count, castings and
                            // category. A signed-in user gets cast without the flow ever being
                            // read.
                            val intent =
                                if (event.user.isAnonymous) {
                                    when ((applicationPreferences as ApplicationPreferences).registrationFlow) {
                                        RegistrationFlow.REGISTRATION_PREPAYWALL -> cast(
                                            card = event.card,
                                            castCount = event.castCount,
                                            castings = event.castings,
                                            categoryName = event.categoryName
                                        )
                                        else -> this.registration(
                                            isAnonymous = true,
                                            card = event.card,
                                            castCount = event.castCount,
                                            castings = event.castings,
                                            categoryName = event.categoryName
                                        )
                                    }
                                } else {
                                    cast(
                                        card = event.card,
                                        castCount = event.castCount,
                                        castings = event.castings,
                                        categoryName = event.categoryName
                                    )
                                }
                            (activity as? BaseActivity)?.startActivity(intent)
                        }
                        is CastCoordinatorEvent.CVP -> {
                            // Same routing as the Cast event, with cvp in place of cast.
                            val intent =
                                if (event.user.isAnonymous)
                                    when ((applicationPreferences as ApplicationPreferences).registrationFlow) {
                                        RegistrationFlow.REGISTRATION_PREPAYWALL -> cvp(
                                            card = event.card,
                                            castCount = event.castCount,
                                            castings = event.castings,
                                            categoryName = event.categoryName
                                        )
                                        else -> this.registration(
                                            isAnonymous = true,
                                            card = event.card,
                                            castCount = event.castCount,
                                            castings = event.castings,
                                            categoryName = event.categoryName
                                        )
                                    }
                                else
                                    cvp(
                                        card = event.card,
                                        castCount = event.castCount,
                                        castings = event.castings,
                                        categoryName = event.categoryName
                                    )

                            (activity as? BaseActivity)?.startActivity(intent)
                        }
                        is CastCoordinatorEvent.Paywall -> {
                            // An anonymous user under REGISTRATION_PREPAYWALL gets launch, which
                            // has no location. Every other case, including any signed-in user,
                            // gets join with event.location. The fragment fallback after ?: runs
                            // only when activity is not a BaseActivity, because only then does the
                            // safe call yield null. If neither host matches, nothing starts.
                            val intent = when {
                                event.user.isAnonymous -> when ((applicationPreferences as ApplicationPreferences).registrationFlow) {
                                    RegistrationFlow.REGISTRATION_PREPAYWALL -> launch(
                                        card = event.card,
                                        castings = event.castings,
                                        make = event.make
                                    )
                                    else -> join(
                                        card = event.card,
                                        castings = event.castings,
                                        location = event.location,
                                        make = event.make
                                    )
                                }

                                else -> join(
                                    card = event.card,
                                    castings = event.castings,
                                    location = event.location,
                                    make = event.make
                                )
                            }

                            (activity as? BaseActivity)?.startActivityForResult(
                                intent,
                                event.requestCodePaygate
                            )
                                ?: (fragment as? BaseShareAppsFragment)?.startActivityForResult(
                                    intent,
                                    event.requestCodePaygate,
                                    null
                                )
                        }
                    }
                }
                else -> {
                    // This branch handles RegisterCoordinatorEvent values only, so a
                    // CastCoordinatorEvent sent with a non-zero id does nothing.
                    when (event) {
                        is RegisterCoordinatorEvent.PostShareRegistration -> {
                            // Uses a fixed request code of 2163 with the same
                            // activity-then-fragment fallback as the paywall, so the result
                            // returns to whichever host started the launch.
                            val intent = launch(
                                sharedMessage = event.sharedMessage,
                                headId = event.sharedHeadId
                            )

                            (activity as? BaseActivity)?.startActivityForResult(
                                intent,
                                2163
                            )
                                ?: (fragment as? BaseShareAppsFragment)?.startActivityForResult(
                                    intent,
                                    2163,
                                    null
                                )
                        }
                        is RegisterCoordinatorEvent.Login -> {
                            (activity as? BaseActivity)?.let {
                                // The intent is built only inside let, so a non-BaseActivity host
                                // builds and starts nothing. The launch carries no result code and
                                // leaves the current activity open.
                                val intent =
                                    login(
                                        isAnonymous = event.convertAnonymous,
                                        card = event.card,
                                        castCount = event.castCount,
                                        castings = event.castings,
                                        categoryName = event.categoryName,
                                        source = event.authSource
                                    )
                                it.startActivity(intent)
                            }
                        }
                        is RegisterCoordinatorEvent.ExistingUserLogin -> {
                            (activity as? BaseActivity)?.let {
                                val intent =
                                    login(
                                        isAnonymous = event.convertAnonymous,
                                        email = event.email,
                                        password = event.password,
                                        source = event.authSource
                                    )
                                // Request code 2001 with no fragment fallback; outside a
                                // BaseActivity host this event does nothing.
                                it.startActivityForResult(
                                    intent,
                                    2001
                                )
                            }
                        }
                        is RegisterCoordinatorEvent.RegistrationSuccess -> {
                            // When convertAnonymous is true, the carried card data goes to cast.
                            // Otherwise the snap_selfie action, scoped to this app's package,
                            // opens with the Registration flow as its extra_flow extra. context!!
                            // is evaluated only in that second case. The current activity is then
                            // finished, so Back does not return to it.
                            val intent =
                                if (event.convertAnonymous)
                                    cast(
                                        card = event.card,
                                        castCount = event.castCount,
                                        castings = event.castings,
                                        categoryName = event.categoryName
                                    )
                                else {
                                    Intent("com.jalsanor.messages.snap_selfie.open")
                                        .setPackage(context!!.packageName).apply {
                                            putExtra(
                                                "extra_flow",
                                                Registration.INSTANCE
                                            )
                                        }
                                }

                            (activity as? BaseActivity)?.startActivity(intent)
                            (activity as? BaseActivity)?.finish()
                        }
                    }
                }
            }
        }
    }
}
