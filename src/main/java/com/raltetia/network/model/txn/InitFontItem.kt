/*
 * Serializable font entry mapped to snake_case JSON keys; fontName and fontUrl are required, while
 * fontStyle and fontPostScriptName may be null.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitFontItem(
    @SerialName("font_name")
    val fontName: String,
    @SerialName("font_url")
    val fontUrl: String,
    @SerialName("font_style")
    val fontStyle: String? = null,
    @SerialName("font_weight")
    val fontWeight: String = DEFAULT_FONT_WEIGHT,
    @SerialName("font_post_script_name")
    val fontPostScriptName: String? = null,
) {
    companion object {
        /**
         * Applied when decoded input omits font_weight.
         */
        const val DEFAULT_FONT_WEIGHT = "400"
    }
}
