package com.jalsanor.android.messages.utilities.paygate

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import java.util.Objects

/**
 * Main-looper handler shared by every [PaygateManager]. Each message carries the
 * [PaygateManager.Result] of the manager that posted it.
 */
class PaygateHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(message: Message) {
        // The cast runs before the what check, so every message must carry a Result.
        val paygateManager = (message.obj as PaygateManager.Result).paygateManager
        when (message.what) {
            100 -> {
                // The blocker is shown even when no callbacks are registered.
                paygateManager.paygateBlockerView.visibility = View.VISIBLE
                val activity = paygateManager.paygateLimitCallbacks as ShareCardActivity? ?: return
                val playbackView = activity.binding.playbackView
                playbackView.mBackPressed = true
                playbackView.binding.playbackControls.onPause()
                playbackView.mRLDirectorManager.processEvent(
                    RLDirectorEvent.OnLimitReachedEvent(Objects.requireNonNull(playbackView.context))
                )
                // mJoinActivityStarted is set only after join() has been called, and only here.
                if (activity.mJoinOnLimitReach) {
                    activity.join()
                    activity.mJoinActivityStarted = true
                }
            }
            // Only starts the join flow: no blocker, no mJoinActivityStarted.
            101 -> (paygateManager.paygateLimitCallbacks as ShareCardActivity?)?.join()
        }
    }
}
