/*
 * Serializable pairing of a field key with its list of validators; validateOnChange may be left
 * out of the payload and then stays null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ValidatorFieldConfig(
    public val validationFieldKey: String,
    public val validators: List<InputValidation>,
    public val validateOnChange: Boolean? = null,
)
