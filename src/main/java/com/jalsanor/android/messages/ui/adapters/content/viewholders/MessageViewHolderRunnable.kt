/*
 * Runs one of two click behaviours for a message item, chosen by the kind number given at
 * construction. Kind 0 hides the holder's image and background. Any other kind either opens the
 * share screen for a playing message or briefly rocks the item.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View

import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder

class MessageViewHolderRunnable(
    private val holder: MessageViewHolder,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                holder.mImageView.apply {
                    visibility = View.GONE
                    clearAnimation()
                }
                holder.mBackgroundView.visibility = View.GONE
            }

            else -> {
                val item = holder.mItem
                // Both a bound item and a director reporting playback are needed; a null director
                // counts as not playing.
                val isPlaying = item != null && holder.mDirector?.isPlaying() == true

                if (isPlaying) {
                    holder.moEngageHelper.setUserEvents("viewGIF", "View")
                    val context = holder.itemView.context
                    val head = holder.mHead?.id
                    val intent = Intent(context, ShareMessageActivity::class.java)
                    intent.putExtra("message", item)
                    // The head id extra is added only when the holder has a head whose id is
                    // non-null.
                    if (head != null) {
                        intent.putExtra("head_id", head)
                    }
                    context.startActivity(intent)
                } else {
                    // Not playing yet: wiggle the item back and forth
                    ValueAnimator.ofFloat(-5.7f, 0f, 5.7f, 0f).apply {
                        addUpdateListener { valueAnimator ->
                            holder.itemView.rotation = valueAnimator.animatedValue as Float
                        }
                        duration = 200
                        // Two repeats give three passes of 200 ms each, about 600 ms in total, and
                        // the final keyframe of 0 leaves the item unrotated.
                        repeatCount = 2
                        start()
                    }
                }
            }
        }
    }
}
