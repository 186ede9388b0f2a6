/*
 * Shows recent search terms as rounded, outlined text chips in a diffed list. Each ViewHolder
 * stores its bound term, and its click and long-click listeners pass that term to onClick or
 * onLongClick.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.fbmessenger.R

class RecentSearchesAdapter(
    context: Context,
    private val onClick: (String) -> Unit,
    private val onLongClick: (String) -> Unit,
) : ListAdapter<String, RecentSearchesAdapter.ViewHolder>(DiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.user_activity_recent_search_item,
                parent,
                false,
            ),
            onClick,
            onLongClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.term = getItem(position)
    }

    /**
     * A term is identified only by its text, so identity and contents use the same equality test.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder(
        itemView: View,
        private val onClick: (String) -> Unit,
        private val onLongClick: (String) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private val textView = itemView.findViewById<TextView>(android.R.id.text1)

        /**
         * The lazy value is read in init, so it is built once when the holder is created. The
         * radius is half the text size plus the vertical padding: a 40px text size with 10px top
         * and 10px bottom padding gives 20 + 10 + 10 = 40. The stroke is one dp truncated to whole
         * pixels, so a density of 2.75 gives 2px.
         */
        val backgroundDrawable by lazy {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = textView.textSize / 2 + textView.paddingTop + textView.paddingBottom
                setStroke(
                    (itemView.resources.displayMetrics.density * 1).toInt(),
                    ContextCompat.getColor(itemView.context, R.color.primary_dark),
                )
            }
        }

        /**
         * The setter also updates the text view, so binding a row only needs this assignment.
         */
        var term = ""
            set(value) {
                field = value
                textView.text = value
            }

        init {
            // term is read when the tap happens, so reused holders report their current term.
            itemView.setOnClickListener {
                onClick(term)
            }
            itemView.setOnLongClickListener {
                onLongClick(term)
                // Returning true consumes the long press, so no click follows it.
                true
            }
            textView.background = backgroundDrawable
        }
    }
}
