package com.jalsanor.app.features.previewable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the previewable sections list; each kind of [PreviewableSection] has its own holder.
 */
abstract class PreviewableSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(section: PreviewableSection)
}
