/*
 * A zero-argument function object that forwards each call to one of many static helpers on layout,
 * network model, view-state, dependency-injection and platform-event classes, and returns that
 * helper's result as Any?. The integer given at construction picks the helper. It is stored once
 * and never changes, so one instance always calls the same target. Ids 0 through 28 each map to
 * one fixed helper. Any other value, including negatives, falls through to the
 * RoktPlatformEventsWrapper helper.
 */
package com.raltetia.roktux

import com.raltetia.network.model.txn.ExperiencePluginConfig
import com.raltetia.network.model.txn.InitResponse
import com.raltetia.network.model.txn.SelectCatalogItem
import com.raltetia.network.model.txn.SelectCreative
import com.raltetia.network.model.txn.SelectEventDataEntry
import com.raltetia.network.model.txn.SelectOffer
import com.raltetia.network.model.txn.SelectPluginConfig
import com.raltetia.network.model.txn.SelectRequest
import com.raltetia.network.model.txn.SelectResponse
import com.raltetia.roktux.di.layout.LayoutComponentKt
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper

// Several no-argument lambdas share this class; $r8$classId selects the one to run.
class `RoktLayoutKt$$ExternalSyntheticLambda10` : Function0<Any?> {
    /**
     * Selector read on every invoke. It is public and final, so code holding the instance can read
     * which helper it forwards to, but cannot change it.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * No range check is done here, so an out-of-range id is accepted and only shows its effect
     * later, when invoke falls through to the else branch.
     */
    constructor(classId: Int) {
        this.`$r8$classId` = classId
    }

    /**
     * The helpers take no arguments, so the result depends only on the selector and whatever those
     * helpers read themselves. Callers must cast the Any? result to the type they expect.
     */
    override fun invoke(): Any? {
        // An exhaustive when with an else branch, so every Int maps to exactly one call. For
        // example, 3 calls the second InitResponse helper, and 29 or -1 both reach
        // RoktPlatformEventsWrapper.
        return when (this.`$r8$classId`) {
            0 -> RoktLayoutKt.`$r8$lambda$Jb7_UETMtLLKe1ipWuseuWH8_X0`()
            1 -> ExperiencePluginConfig.`$r8$lambda$tRnoWnqprKxE75qi7uijlUzsszQ`()
            2 -> InitResponse.`$r8$lambda$St375A9E_XpPTgiMKPUgZT0Bz7c`()
            3 -> InitResponse.`$r8$lambda$p6PwPXJOP6CoBP9l2Uu8Z3Xbe5I`()
            4 -> SelectCatalogItem.`$r8$lambda$8bS_VGg_jpCIpcktKYXwspEBz_M`()
            5 -> SelectCreative.`$r8$lambda$JdrnhOgHrJfnXx7Var9XFBFG43w`()
            6 -> SelectCreative.`$r8$lambda$a4JLD90W4GB1K9e7XnCZgFXrusE`()
            7 -> SelectCreative.`$r8$lambda$lQDoW4oIaRD6khnFICIhXcS0wjw`()
            8 -> SelectCreative.`$r8$lambda$8JabZ1a5U5Ss7kaX4aIkd_aieRM`()
            9 -> SelectCreative.`$r8$lambda$3RizHYSVajbLFzjHJALY838P5HE`()
            10 -> SelectEventDataEntry.`$r8$lambda$aJGTbym0y65wndJ2J0g2Z92b_uY`()
            11 -> SelectOffer.`$r8$lambda$cWaOyHDHNq7J1blnIVNgTMsLXXY`()
            12 -> SelectPluginConfig.`$r8$lambda$N8TatY0C9rBRqD60rMswTiwPY9Q`()
            13 -> SelectRequest.`$r8$lambda$zUFQnnX32QWUMMl69N8B3ZNYzng`()
            14 -> SelectRequest.`$r8$lambda$MvvznNI_iKXSIBn_VAmV_GZ06_g`()
            15 -> SelectResponse.`$r8$lambda$L4DgSrK7EOpclsuVw3CA5Et9IKg`()
            16 -> SelectResponse.`$r8$lambda$E7uLlullMZFCtU6sMr8Xr9WULyA`()
            // Ids 17 through 22 move from the txn model classes back to helpers in this package.
            17 -> RoktIntegrationConfig.`$r8$lambda$3jXHbxfV2xHsu9lH7M3D3a_tvYI`()
            18 -> RoktLayoutKt.`$r8$lambda$ZzKisTbPmURIEba3hNElk2_24C8`()
            19 -> RoktLayoutKt.`$r8$lambda$FeHMFmL6KmWg7CIAebnNaLNSAS8`()
            20 -> RoktViewState.`$r8$lambda$y0_dpDF7nIcvytZU5FHfYygvpjk`()
            21 -> RoktViewState.`$r8$lambda$ey73FQjghXHFmWIW3_Ah6pD5A_M`()
            22 -> RoktViewState.`$r8$lambda$XKiS1Gv1PYVKz_BRONU1LxU4Sm4`()
            23 -> LayoutComponentKt.`$r8$lambda$YyYUbAUYVoNeGIlP8d8eMMQb0_U`()
            24 -> LayoutComponentKt.`$r8$lambda$BAXIZXGoFqBP0NrWcpo4EudgX4k`()
            25 -> RoktPlatformEvent.`$r8$lambda$HA2YZUAD57oXYZc_EUkoumMPpmU`()
            26 -> RoktPlatformEvent.`$r8$lambda$I2u4aZhukA1Rhu6fB8eeQ1ddBf0`()
            27 -> RoktPlatformEvent.`$r8$lambda$OaO_nqUfp7EA_CB1E2xT6AQKXzg`()
            28 -> RoktPlatformEvent.`$r8$lambda$oQ9k56cBNzcgOqXvebZZwQpbX24`()
            else -> RoktPlatformEventsWrapper.`$r8$lambda$IXZHlAacC_GV7znWH0T1iVq9gZA`()
        }
    }
}
