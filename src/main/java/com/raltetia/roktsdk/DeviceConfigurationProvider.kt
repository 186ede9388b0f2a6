/*
 * Resolves the color mode string, "DARK" or "LIGHT", from an explicit ColorMode or, when that is
 * null or SYSTEM, from the current Activity's night mode.
 */
package com.raltetia.roktsdk

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import com.raltetia.core.models.ColorMode

internal class DeviceConfigurationProvider(private val applicationStateRepository: ApplicationStateRepository) {

    fun getColorMode(colorMode: ColorMode?): String {
        if (colorMode == null || colorMode == ColorMode.SYSTEM) {
            // If colorMode is NULL or SYSTEM then use mobile system colorscheme
            val currentNightMode = applicationStateRepository.currentActivity.get()?.resources?.configuration?.uiMode ?: 0
            // With uiMode 0x21, masking by 0x30 gives 0x20, which is NIGHT_YES, so the result is
            // DARK; with no current Activity uiMode is 0, giving LIGHT.
            val darkTheme = currentNightMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES

            return if (darkTheme) "DARK" else "LIGHT"
        }

        // Any explicit mode other than DARK, such as LIGHT, maps to "LIGHT".
        return if (colorMode == ColorMode.DARK) "DARK" else "LIGHT"
    }
}
