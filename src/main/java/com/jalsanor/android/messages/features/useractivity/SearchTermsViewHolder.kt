/*
 * Base holder for a row that shows search terms in a nested RecyclerView. Subclasses supply the
 * adapter, which is created lazily on the first setTerms call. setTerms submits the list and
 * attaches the adapter only if it is not already attached, and recycle detaches it. The nested
 * list draws its edge glow at double size.
 */
package com.jalsanor.android.messages.features.useractivity

import android.content.Context
import android.view.View
import android.widget.EdgeEffect

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder

abstract class SearchTermsViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), RecycleableSceneViewHolder {
    @JvmField val recyclerView: RecyclerView

    /**
     * Created once per holder and kept across recycles, so each rebind reuses the same adapter.
     */
    private val adapter by lazy { createAdapter() }

    init {
        this.recyclerView = itemView.findViewById(R.id.recyclerView)
        this.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return WideEdgeEffect(view.context)
            }
        }
    }

    override fun recycle() {
        // Detaching lets the nested list release its child views, and the next setTerms attaches
        // the adapter again.
        this.recyclerView.adapter = null
    }

    abstract fun createAdapter(): ListAdapter<Any?, RecyclerView.ViewHolder>

    fun setTerms(terms: List<Any?>) {
        this.adapter.submitList(terms)
        // Checking first avoids resetting the adapter, which would make the RecyclerView drop and
        // rebind its views on every call; after recycle the adapter is null, so it gets attached
        // again.
        if (this.recyclerView.adapter != this.adapter) {
            this.recyclerView.adapter = this.adapter
        }
    }

    // Edge glow drawn at twice the requested size
    class WideEdgeEffect(context: Context?) : EdgeEffect(context!!) {
        override fun setSize(width: Int, height: Int) {
            super.setSize(width * 2, height * 2)
        }
    }
}
