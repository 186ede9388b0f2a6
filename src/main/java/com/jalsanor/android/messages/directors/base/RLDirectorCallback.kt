/*
 * Callback through which a director reports a ready media file with extra text, and heads that are
 * ready or changed by the user.
 */
package com.jalsanor.android.messages.directors.base

import com.jalsanor.android.render_library.utils.HeadBitmaps

import java.io.File

interface RLDirectorCallback {
    fun onMediaReady(
            mediaFile: File,
            additionalInfo: String)

    fun onHeadReady(headIndex: Int, heads: HeadBitmaps)

    fun onHeadChangedByUser(index: Int, heads: HeadBitmaps)
}
