/*
 * Computes the device's maximum texture size lazily, once, on first access.
 */
@file:JvmName("HeadCutPipelineKt")

package com.jalsanor.android.messages.features.head.creation.headcut.position

import com.jalsanor.android.messages.utilities.Utils

val MAX_TEXTURE_SIZE
        by lazy {
            Utils.getMaxTextureSize()
        }
