/*
 * Sealed change type whose only case carries an updated Matrix.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.graphics.Matrix

sealed class HeadPositionChange {
    data class UpdatedMatrix(val matrix: Matrix) : HeadPositionChange()
}
