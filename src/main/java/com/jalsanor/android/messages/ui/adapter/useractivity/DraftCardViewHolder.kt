/*
 * Shows one card activity item in a CastingCardView and forwards the user's taps on it. Assigning
 * item redraws the card. A tap publishes a ContentClickEvent whose onSelect calls onClick, while a
 * long press calls onLongClick directly. Before any item is set, taps and long presses do nothing.
 * recycle passes the call on to the card view.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder

import io.reactivex.subjects.PublishSubject

class DraftCardViewHolder(
    itemView: View,
    private val clickSubject: PublishSubject<ContentClickEvent>,
    private val onClick: (ActivityItem) -> Unit,
    private val onLongClick: (ActivityItem) -> Unit,
) : RecyclerView.ViewHolder(itemView), RecycleableSceneViewHolder {

    private val castingCardView: CastingCardView = itemView.findViewById(R.id.thumbnailView)

    var item: CardActivityItemViewModel? = null
        set(value) {
            // Setting null only clears the field, and the card view keeps showing what it last
            // drew.
            field = value
            value?.let {
                castingCardView.setCardBackgroundColor(it.backgroundColor)
                // The card picks its own variation from the number of castings, and the same
                // castings list is passed along for drawing.
                castingCardView.setCardVariation(
                    scene = it.activityItem.card,
                    cardVariation = it.activityItem.card.getCardVariation(it.activityItem.castings.size),
                    castings = it.activityItem.castings
                )
            }
        }

    init {
        itemView.setOnClickListener {
            // item is read at tap time, so the listener installed once in init follows whichever
            // item is bound later.
            item?.let {
                clickSubject.onNext(
                    ContentClickEvent(
                        onSelect = { onClick(it.activityItem) }
                    )
                )
            }
        }
        itemView.setOnLongClickListener {
            item?.let {
                onLongClick(it.activityItem)
            }
            // Returning true consumes the long press even when no item is bound, so no click fires
            // after it.
            return@setOnLongClickListener true
        }
    }

    override fun recycle() {
        castingCardView.recycle()
    }
}
