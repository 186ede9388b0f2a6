/*
 * Base holder that exposes the shared ContentClickEvent subject to its subclasses.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent

import io.reactivex.subjects.PublishSubject

abstract class EcardsViewHolder(itemView: View, val clickSubject: PublishSubject<ContentClickEvent>) :
    RecyclerView.ViewHolder(itemView)
