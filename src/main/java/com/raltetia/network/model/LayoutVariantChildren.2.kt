package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Catalog variants of LayoutVariantChildren, each of which wraps a single node.
@Serializable
sealed class LayoutVariantChildren {
  /**
   * SerialName values are the JSON type discriminators; renaming one breaks decoding of existing
   * payloads.
   */
  @Serializable
  @SerialName("CatalogDropdown")
  data class CatalogDropdown(val node: CatalogDropdownModel<LayoutVariantWhenPredicate>) :
      LayoutVariantChildren()

  @Serializable
  @SerialName("CatalogImageGallery")
  data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) :
      LayoutVariantChildren()

  /**
   * Only non-interactable children are allowed inside this button.
   */
  @Serializable
  @SerialName("CatalogDevicePayButton")
  data class CatalogDevicePayButton(
    val node:
        CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
  ) : LayoutVariantChildren()
}
