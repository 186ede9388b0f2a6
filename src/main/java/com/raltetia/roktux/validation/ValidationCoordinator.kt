package com.raltetia.roktux.validation

/**
 * Holds the validators of the layout's form fields by field key, so a button can check the fields
 * it names before it acts. A field registers while it is shown and unregisters when it leaves;
 * only the owner that registered a key can remove it.
 */
class ValidationCoordinator {

    private class Field(val owner: Any, val validator: () -> ValidationStatus)

    private val fields = mutableMapOf<String, Field>()

    fun registerField(key: String, owner: Any, validator: () -> ValidationStatus) {
        fields[key] = Field(owner, validator)
    }

    fun unregisterField(key: String, owner: Any) {
        if (fields[key]?.owner === owner) fields.remove(key)
    }

    /** Runs the validator under [key]; a key no field holds counts as valid. */
    fun validate(key: String): ValidationStatus = fields[key]?.validator?.invoke() ?: ValidationStatus.VALID

    /** Runs every validator [keys] name (each one, so each field shows its own status). */
    fun validateAll(keys: List<String>): Boolean =
        keys.map { validate(it) }.all { it == ValidationStatus.VALID }
}
