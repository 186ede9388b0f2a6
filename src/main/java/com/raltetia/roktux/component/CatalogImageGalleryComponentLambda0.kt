/*
 * Adapts a one-argument function to one of two semantics helpers chosen by classId: 0 calls
 * semanticsCustomState, any other value semanticsSwipeState, each given the stored value and the
 * argument cast to SemanticsPropertyReceiver.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("LambdaLast")
class CatalogImageGalleryComponentLambda0(
    private val value: String,
    private val classId: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> CatalogImageGalleryComponent.semanticsCustomState(
                value,
                p1 as SemanticsPropertyReceiver
            )
            else -> CatalogImageGalleryComponent.semanticsSwipeState(
                value,
                p1 as SemanticsPropertyReceiver
            )
        }
}
