/*
 * Reports the device name and the OS release string, both taken from android.os.Build.
 */
package com.raltetia.roktsdk

import android.os.Build
import com.raltetia.core.utilities.Utils

internal object RoktBuildConfig {

    fun getDeviceName(): String {
        val manufacturer = getDeviceManufacturer()
        val model = getDeviceModel()

        // This is a case-sensitive prefix check: when the model already begins with the
        // manufacturer string, only the model is used; otherwise the manufacturer comes first,
        // followed by a space and the model.
        return if (model.startsWith(manufacturer)) {
            Utils.run { model.safeCapitalize() }
        } else {
            "${Utils.run { manufacturer.safeCapitalize() }} $model"
        }
    }

    fun getVersionRelease(): String = Build.VERSION.RELEASE

    private fun getDeviceManufacturer(): String = Build.MANUFACTURER

    private fun getDeviceModel(): String = Build.MODEL
}
