/*
 * Content view model over a Card that is also searchable.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.Card

interface BaseCardViewModel : BaseContentViewModel<Card>, SearchableViewModel
