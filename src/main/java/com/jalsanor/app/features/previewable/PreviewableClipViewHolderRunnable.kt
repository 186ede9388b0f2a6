/*
 * Toggles the title overlay of a video cell: classId 0 hides titleContainer and its shadow, and
 * any other value shows titleView and the shadow.
 */
package com.jalsanor.app.features.previewable

import android.view.View

import com.jalsanor.android.messages.databinding.VideosItemRevampedHomeBinding

class PreviewableClipViewHolderRunnable(private val binding: VideosItemRevampedHomeBinding, private val classId: Int) : Runnable {

    /**
     * Touches views, so it is meant to run on the main thread, which is why callers post it to the
     * binding root.
     */
    override fun run() {
        when (classId) {
            0 -> {
                binding.titleContainer.visibility = View.GONE
                binding.titleShadowContainer.visibility = View.GONE
            }
            else -> {
                binding.titleView.visibility = View.VISIBLE
                binding.titleShadowContainer.visibility = View.VISIBLE
            }
        }
    }

}
