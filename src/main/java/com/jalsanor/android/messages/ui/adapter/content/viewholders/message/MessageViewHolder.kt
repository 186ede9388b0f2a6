/*
 * Message card view holder that injects its director manager at construction and, on the main
 * click, opens the share screen for the bound item and head if content counts as displayed, or
 * else calls shakeMustache. The cannotPlayVideo flag feeds that check.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.message

import android.view.View
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseMessageViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class MessageViewHolder(itemView: View,
                        clickSubject: PublishSubject<ContentClickEvent>,
                        fragmentName: String) : BaseMessageViewHolder(itemView,
        clickSubject,
        fragmentName) {
    @Inject
    override lateinit var mRLDirectorManager: RLDirectorManager

    var cannotPlayVideo = false

    init {
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    // Content counts as displayed when the director is playing or when video playback is unavailable.
    val isContentDisplayed: Boolean
        get() = mItem != null && mDirector?.isPlaying == true || cannotPlayVideo

    override fun bind(viewModel: MessageViewModel,
                      fragmentName: String?) {
        // Cleared before super.bind so that a reused holder does not carry the last item's
        // playback failure into the new binding.
        cannotPlayVideo = false
        super.bind(viewModel,
                fragmentName)
    }

    override fun mainClickBehavior(): Runnable = Runnable {
        // The check groups as (mItem != null && playing) || cannotPlayVideo, so a true
        // cannotPlayVideo alone leads to the share launch.
        if (isContentDisplayed) {
            ShareMessageActivity.launch(context,
                    mItem,
                    mHead?.id)
        } else {
            shakeMustache()
        }
    }
}
