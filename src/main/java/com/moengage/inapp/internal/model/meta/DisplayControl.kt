package com.moengage.inapp.internal.model.meta

/**
 * Where a campaign may be shown ([rules]) and how many seconds after its trigger ([delay], -1 for
 * none).
 */
internal data class DisplayControl(
    val rules: Rules,
    val delay: Long
)
