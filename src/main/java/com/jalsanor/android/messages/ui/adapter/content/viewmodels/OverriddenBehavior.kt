/*
 * Carries a search term attached to a content view model.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

data class OverriddenBehavior(val searchTerm: String)
