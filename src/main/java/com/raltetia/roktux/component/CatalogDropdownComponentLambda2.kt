/*
 * Binds an option index and a selection callback into a no-argument action. classId 0 routes
 * through CatalogDropdownComponent.invokeSelect, and any other value routes through
 * CatalogImageGalleryComponent.invokeSelect.
 */
package com.raltetia.roktux.component

class CatalogDropdownComponentLambda2(
    private val index: Int,
    private val classId: Int,
    private val onSelect: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> CatalogDropdownComponent.invokeSelect(
                onSelect,
                index
            )

            else -> CatalogImageGalleryComponent.invokeSelect(
                onSelect,
                index
            )
        }
        return
    }
}
