/*
 * Describes an error row for a list: the message, icon resource id and retry action it shows.
 * Equality covers all three fields, so list diffing can tell when the row changed.
 */
package com.jalsanor.android.messages.ui.adapter.common.viewmodels

class ErrorViewModel(
    val errorMessage: CharSequence,
    val errorIconId: Int,
    val onRetryAction: Runnable
) : JalsaNorViewModel {

    /**
     * The id is constant, so any two ErrorViewModels count as the same item, and only a change in
     * content updates the row.
     */
    override val id: String
        get() {
            return "Error_View_Model"
        }

    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }

    override fun toString() = "ErrorViewModel(" +
            "errorMessage=$errorMessage, " +
            "errorIconId=$errorIconId, " +
            "onRetryAction=$onRetryAction)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ErrorViewModel) return false

        if (errorMessage != other.errorMessage) return false
        if (errorIconId != other.errorIconId) return false
        if (onRetryAction != other.onRetryAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + errorIconId
        result = 31 * result + onRetryAction.hashCode()
        return result
    }

}
