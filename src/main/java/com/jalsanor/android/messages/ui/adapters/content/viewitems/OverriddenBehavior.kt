/*
 * Carries a search term; equal terms make equal values.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

data class OverriddenBehavior(
    val searchTerm: String
)
