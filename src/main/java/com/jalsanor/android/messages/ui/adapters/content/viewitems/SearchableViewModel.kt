/*
 * Lets a view model expose an OverriddenBehavior, which may be null.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

interface SearchableViewModel {
    val overriddenBehavior: OverriddenBehavior?
}
