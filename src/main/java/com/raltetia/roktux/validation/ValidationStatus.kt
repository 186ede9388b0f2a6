package com.raltetia.roktux.validation

/** Whether a form field of the layout holds an acceptable value. */
enum class ValidationStatus {
    VALID,
    INVALID,
}
