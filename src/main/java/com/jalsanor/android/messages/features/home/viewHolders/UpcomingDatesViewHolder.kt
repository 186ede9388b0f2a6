/*
 * Binds an "Upcoming Dates" row whose horizontal list uses the adapter carried on the
 * ProfileActiveHeadsRow, and shows the row only when it has items.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.home.viewTypes.ProfileActiveHeadsRow

class UpcomingDatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val homeCategorySeeAllButton = itemView.findViewById<TextView>(R.id.homeCategorySeeAllButton)
    val homeCategoryNameTextView = itemView.findViewById<TextView>(R.id.homeCategoryNameTextView)
    val homeCategoryItemsRecyclerView = itemView.findViewById<RecyclerView>(R.id.homeCategoryItemsRecyclerView)

    val internalHorRecyclerContainer: ViewGroup = itemView.findViewById(R.id.internalHorRecyclerContainer)

    val layoutManager by lazy { LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) }

    init {
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    fun bind(profileActiveHead: ProfileActiveHeadsRow) {

        // Hidden first so a recycled holder that showed items earlier stays hidden when the new
        // row is empty; e.g. zero items leaves the container GONE and skips the rest.
        internalHorRecyclerContainer.visibility = View.GONE

        if(profileActiveHead.viewItems!!.size > 0) {
            internalHorRecyclerContainer.visibility = View.VISIBLE

            homeCategoryNameTextView.text = "Upcoming Dates"
            // INVISIBLE rather than GONE keeps the button's space in the header layout.
            homeCategorySeeAllButton.visibility = View.INVISIBLE

            homeCategoryItemsRecyclerView.apply {

                layoutManager = this@UpcomingDatesViewHolder.layoutManager
                recycledViewPool

            }
            homeCategoryItemsRecyclerView.adapter = profileActiveHead.adapter
            // The adapter belongs to the row object, so it is told to redraw all its items after
            // being attached here.
            profileActiveHead.adapter.notifyDataSetChanged()
        }
    }

}
