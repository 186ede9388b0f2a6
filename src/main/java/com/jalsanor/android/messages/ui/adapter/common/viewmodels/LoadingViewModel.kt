/*
 * A single shared loading row; because it is an object, equality is identity, so it always matches
 * itself.
 */
package com.jalsanor.android.messages.ui.adapter.common.viewmodels

/**
 * Loading item view model
 */
object LoadingViewModel : JalsaNorViewModel {

    override val id: String
        get() {
            return "Loading_View_Model"
        }

    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }
}
