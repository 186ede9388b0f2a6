/*
 * Receives each of the three ghost head bitmaps, with the role index it was loaded for.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

interface GhostHeadCallback {

    fun onGhostHeadReady(head: Bitmap, roleIndex: Int)

    fun onGhostJawReady(jaw: Bitmap, roleIndex: Int)

    fun onGhostHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int)
}
