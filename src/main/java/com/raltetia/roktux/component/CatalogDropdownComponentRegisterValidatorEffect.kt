/*
 * Undoes a dropdown's validator registration when its disposable effect leaves composition.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.DisposableEffectResult
import com.raltetia.roktux.validation.ValidationCoordinator
import com.raltetia.roktux.validation.ValidationStatus

class CatalogDropdownComponentRegisterValidatorEffect(
    private val validationFieldKey: String?,
    private val validationCoordinator: ValidationCoordinator,
    private val owner: Any,
    private val onStatusChange: (ValidationStatus) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        // With a null key nothing is unregistered, and only the status reset below runs.
        validationFieldKey?.let { validationCoordinator.unregisterField(it, owner) }
        // Status always returns to VALID on dispose, whatever it was.
        onStatusChange(ValidationStatus.VALID)
    }
}
