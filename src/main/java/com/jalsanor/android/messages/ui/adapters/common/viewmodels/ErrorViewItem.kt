package com.jalsanor.android.messages.ui.adapters.common.viewmodels

/**
 * A [JalsaNorViewItem] that is used to communicate the details for an error.
 * @property errorMessage    The error message that should be added to this item
 * @property errorIconId     The error icon that should be added to this item
 * @property onRetryAction   The action that should be taken when the user hits the retry button
 */
class ErrorViewItem(
    val errorMessage : CharSequence,
    val errorIconId : Int,
    val onRetryAction : Runnable
) : JalsaNorViewItem {

    /**
     * A fixed id makes any two ErrorViewItems the same list item, so only their contents decide
     * whether the row is rebound.
     */
    override val id: String
        get() = "Error_View_Model"

    override fun areContentTheSame(item: JalsaNorViewItem): Boolean {
        return equals(item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ErrorViewItem) {
            // The Runnable is compared with its own equals, so a new action instance that does not
            // override equals makes the contents differ.
            if (errorMessage == other.errorMessage &&
                    errorIconId == other.errorIconId && onRetryAction == other.onRetryAction) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + errorIconId
        result = 31 * result + onRetryAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorViewItem(" +
                "errorMessage=$errorMessage, " +
                "errorIconId=$errorIconId, " +
                "onRetryAction=$onRetryAction)"
    }

}
