package com.moengage.core.internal.model.initialisation

import kotlinx.serialization.Serializable

/**
 * Defines the source from where the SDK should load the initialisation configurations.
 */
@Serializable
public enum class InitialisationConfigSource {
    /**
     * From source code.
     */
    SOURCE_CODE,

    /**
     * From a file.
     */
    FILE
}
