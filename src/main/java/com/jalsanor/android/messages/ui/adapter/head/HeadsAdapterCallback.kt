/*
 * Declares the events a heads list reports to its host: head clicks and long clicks with the
 * pressed view, person suggestion actions, person clicks and add-head clicks.
 */
package com.jalsanor.android.messages.ui.adapter.head

import android.view.View

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

interface HeadsAdapterCallback {

    fun onHeadClick(head: Head)

    fun onHeadLongClick(head: Head, view: View)

    fun onRelationLongClick(head: Head, view: View)

    fun onHidePersonSuggestion(person: Person) : Boolean

    fun onPersonSuggestionClicked(person: Person)

    fun onPersonClicked(head: Head)

    fun onAddHeadClick()
}
