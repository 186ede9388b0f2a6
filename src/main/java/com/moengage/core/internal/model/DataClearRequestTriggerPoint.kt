package com.moengage.core.internal.model

/**
 * Why a module is asked to clear the data it keeps for the current user.
 */
internal enum class DataClearRequestTriggerPoint {
    UNREGISTER_USER,
    DELETE_USER,
    ENVIRONMENT_SWITCH
}
