/*
 * Turns AppCoordinatorEvent values into activity launches from the navigator's current activity.
 * Home clears the task and opens the home screen, while Login and Register take their Intent from
 * the navigator's login or registration builders. Only BaseActivity hosts are acted on, so any
 * other host starts nothing. onEvent is the only usable entry point, because onStart always
 * throws.
 */
package com.jalsanor.app.navigation.coordinators

import android.content.Intent
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.app.navigation.Coordinator
import com.jalsanor.app.navigation.FeatureNavigatorImpl

class AppCoordinator(
    featureNavigator: FeatureNavigatorImpl,
    private val classId: Int,
) : Coordinator<FeatureNavigatorImpl>(featureNavigator) {

    override fun onStart() {
        // require(false) always fails with IllegalArgumentException carrying this message, so
        // starting this coordinator as a screen is rejected.
        require(false) { "App coordinator navigate to activities only" }
    }

    override fun onEvent(event: Any) {
        with(featureNavigator) {
            when (event) {
                is AppCoordinatorEvent.Home -> {
                    // setPackage keeps the implicit action resolved inside this app; context!!
                    // throws NullPointerException when the navigator has no context.
                    val intent =
                        Intent("com.jalsanor.messages.home_revamped.open")
                            .setPackage(context!!.packageName)
                    val activity = activity as? BaseActivity
                    activity?.let {
                        // Together with NEW_TASK, CLEAR_TASK empties the existing task before home
                        // starts, so Back cannot return to earlier screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }

                    (this@AppCoordinator.activity as? BaseActivity)?.finish()
                }
                is AppCoordinatorEvent.Login -> {
                    val intent =
                        this.login(
                            isAnonymous = event.convertAnonymous,
                            source = event.authSource
                        )

                    // Converting an anonymous user launches for a result with event.requestCode
                    // and keeps the current activity alive to receive it; otherwise the current
                    // activity is replaced by the new one.
                    if (event.convertAnonymous) {
                        (this@AppCoordinator.activity as? BaseActivity)?.startActivityForResult(
                            intent,
                            event.requestCode
                        )
                    } else {
                        (this@AppCoordinator.activity as? BaseActivity)?.apply {
                            startActivity(intent)
                            finish()
                        }
                    }
                }
                is AppCoordinatorEvent.Register -> {
                    val intent =
                        this.registration(
                            isAnonymous = event.convertAnonymous,
                            source = event.authSource
                        )
                    // Same split as Login; a Register event's requestCode is 1002 unless the
                    // sender overrides it.
                    if (event.convertAnonymous) {
                        (this@AppCoordinator.activity as? BaseActivity)?.startActivityForResult(
                            intent,
                            event.requestCode
                        )
                    } else {
                        (this@AppCoordinator.activity as? BaseActivity)?.apply {
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
