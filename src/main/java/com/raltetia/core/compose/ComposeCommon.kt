package com.raltetia.core.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.raltetia.core.models.ColorMode

/**
 * Checks if the system is in dark mode based on the [mode] parameter.
 *
 * This composable function uses the system's dark mode setting if the mode is null or if it's unspecified.
 * Otherwise, it returns true for dark mode and false for light mode.
 */
@Composable
fun isSystemInDarkMode(
    mode: ColorMode?
): Boolean {
    // Only LIGHT and DARK override the device setting. A null mode and any other ColorMode value
    // both fall back to isSystemInDarkTheme(), so a new mode needs no change here unless it must
    // force a theme.
    return mode?.let {
        when (it) {
            ColorMode.LIGHT -> false
            ColorMode.DARK -> true
            else -> isSystemInDarkTheme()
        }
    } ?: isSystemInDarkTheme()
}

/**
 * A composable function that creates a launcher for starting an Activity for result.
 *
 * This function creates and remembers an [InternalActivityResultContract] and uses
 * [rememberLauncherForActivityResult] to build a launcher that ignores the result.
 */
@Composable
fun launcherForCustomTabActivityResult(): ManagedActivityResultLauncher<InternalUrlV2, Boolean> =
    rememberLauncherForActivityResult(
        contract = remember { InternalActivityResultContract() },
        onResult = { _ -> }
    )
