/*
 * Contract for head-list mappers: add header rows and return how many were added, and expose the
 * add-button color.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel

interface HeadToViewModelMapper {

    fun addHeaderViews(items: MutableList<HeadViewModel>): Int

    val addButtonColor: Int

}
