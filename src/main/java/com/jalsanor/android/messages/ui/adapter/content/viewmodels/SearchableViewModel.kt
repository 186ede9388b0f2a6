/*
 * Marks view models that may carry an optional search override.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

interface SearchableViewModel {
    val overriddenBehavior: OverriddenBehavior?
}
