package com.moengage.platform.internal.model

/**
 * Class representing the metadata associated with each instance used to retrieve SDK instance.
 *
 * @property instanceId The unique identifier of the instance.
 * @property isTestEnvironment Flag indicating if the instance is in a test environment.
 */
data class InstanceMeta(
    val instanceId: String,
    val isTestEnvironment: Boolean,
) {

    // The instance is always reported as the default instance.
    override fun hashCode(): Int {
        // Hashes a constant true between the two properties to match toString(); equals still
        // compares only the two properties, so equal objects hash equally.
        var result = instanceId.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + isTestEnvironment.hashCode()
        return result
    }

    override fun toString(): String {
        return "InstanceMeta(instanceId=$instanceId, isDefaultInstance=true, isTestEnvironment=$isTestEnvironment)"
    }
}
