/*
 * Reads Utils.getMaxTextureSize once, on first use, and keeps the value.
 */
@file:JvmName("HeadCutPipelineKt")

package com.jalsanor.android.messages.ui.activities.headcut.position

import com.jalsanor.android.messages.utilities.Utils

val MAX_TEXTURE_SIZE by lazy {
    Utils.getMaxTextureSize()
}
