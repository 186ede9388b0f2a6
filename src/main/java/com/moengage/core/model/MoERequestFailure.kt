package com.moengage.core.model

/**
 * @suppress
 * Details of a failed request.
 */
class MoERequestFailure(
    @JvmField
    val reason: MoERequestFailureReason,
    @JvmField
    val message: String?,
    @JvmField
    val cause: Throwable?
) {

    /**
     * @suppress
     * This function provides structural equality comparison for class
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoERequestFailure) return false

        if (reason != other.reason) return false
        if (message != other.message) return false
        // Throwable does not define structural equality, so unless a subclass overrides equals,
        // two failures match only when they share the same cause instance.
        if (cause != other.cause) return false

        return true
    }

    /**
     * @suppress
     * This function provides implementation for the structural equality for instances of this class
     * in HashSet or HashMap as keys
     */
    override fun hashCode() = 31 * (31 * reason.hashCode() + message.hashCode()) + (cause?.hashCode() ?: 0)

    /**
     * @suppress
     * This function provides textual description of MoERequestFailure
     */
    override fun toString(): String {
        return "MoERequestFailure(" +
            "reason=$reason, " +
            "message=$message, " +
            "cause=$cause" +
            ")"
    }
}
