/*
 * A singleton head entry with a fixed id. Its content is always reported as unchanged.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

object HelperTextViewModel : HeadViewModel {
    override val id: String
        get() = "helper_text"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return true
    }
}
