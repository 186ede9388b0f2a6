/*
 * Events handled by AppCoordinator; convertAnonymous chooses a launch for result with requestCode
 * over a plain launch that finishes the caller.
 */
package com.jalsanor.app.navigation.coordinators

sealed class AppCoordinatorEvent {
    object Home : AppCoordinatorEvent()
    data class Login(
        val convertAnonymous: Boolean,
        val requestCode: Int,
        val authSource: String?
    ) : AppCoordinatorEvent()

    data class Register(
        val convertAnonymous: Boolean,
        val requestCode: Int = 1002,
        val authSource: String?
    ) : AppCoordinatorEvent()
}
