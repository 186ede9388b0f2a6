/*
 * Runnable that, when run, either dismisses a PostShareRoktFragment or reveals its dialog window
 * again and marks the hosting ShareMessageActivity's sheet as visible. On reveal, the player is
 * paused through the director manager only if the activity already has a frame on screen. Both
 * branches do nothing once the fragment is no longer added.
 */
package com.jalsanor.app.features.rokt

import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.utilities.JJLog

// 0 dismisses the sheet, any other value reveals it
internal class PostShareRoktFragmentRunnable(
    private val classId: Int,
    private val fragment: PostShareRoktFragment,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> run {
                // The fragment may have been removed before this ran, so dismissal is skipped
                // then.
                if (!fragment.isAdded) return
                fragment.dismissAllowingStateLoss()
            }

            else -> run {
                if (!fragment.isAdded) return
                // Clearing both flags lets the dialog take touches and focus again; with no dialog
                // or window nothing happens.
                fragment.dialog?.window?.let { window ->
                    window.clearFlags(
                        android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                            android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    )
                    // A null stored dim amount leaves the window's current dim unchanged.
                    fragment.originalDimAmount?.let { window.setDimAmount(it) }
                    // Fades the sheet in to full opacity over 150 ms.
                    window.decorView.animate().alpha(1f).setDuration(150).start()
                    val host = fragment.activity as? PostShareRoktFragment.Host
                    if (host != null) {
                        val shareActivity = host as ShareMessageActivity
                        shareActivity.mRoktSheetVisible = true
                        // With no frame on screen yet, no pause event is sent here.
                        if (!shareActivity.mFrameOnScreen) {
                            JJLog.d(
                                ShareMessageActivity.TAG,
                                "rokt sheet shown before the player had a frame; freezing once it arrives",
                            )
                        } else {
                            JJLog.d(ShareMessageActivity.TAG, "rokt sheet shown; pausing the player")
                            shareActivity.mRLDirectorManager.processEvent(RLDirectorEvent.OnPauseByUserEvent(shareActivity))
                        }
                    }
                }
            }
        }
    }
}
