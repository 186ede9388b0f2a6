/*
 * Receives the loaded parts of a human head, the whole head and each piece, each with the role
 * index it belongs to.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

internal interface HumanHeadCallback {

    fun onWholeHumanHeadReady(wholeHead: Bitmap, roleIndex: Int)

    fun onHumanHeadReady(head: Bitmap, roleIndex: Int)

    fun onHumanJawReady(jaw: Bitmap, roleIndex: Int)

    fun onHumanHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int)
}
