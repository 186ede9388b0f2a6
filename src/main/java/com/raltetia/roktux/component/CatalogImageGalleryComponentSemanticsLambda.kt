/*
 * Applies semantics text to a receiver by delegating to a static helper on
 * CatalogImageGalleryComponent, chosen by classId.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Anonymous [kotlin.jvm.functions.Function1] backing for private lambda stubs in [CatalogImageGalleryComponent].
 */
class CatalogImageGalleryComponentSemanticsLambda(
    private val text: String,
    private val classId: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Zero uses applyGallerySemantics; any other value uses applyIndicatorSemantics.
        when (classId) {
            0 -> CatalogImageGalleryComponent.applyGallerySemantics(text, p1)
            else -> CatalogImageGalleryComponent.applyIndicatorSemantics(text, p1)
        }
    }
}
