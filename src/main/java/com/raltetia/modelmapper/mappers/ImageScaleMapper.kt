package com.raltetia.modelmapper.mappers

import androidx.compose.ui.layout.ContentScale

import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.ImageScale

/**
 * Layout schema image [ImageScale]  → ContentScale.
 *
 * When `imageScale` is absent, `Fit`/`Fit` auto-fills
 * as `Crop`; all other dimension combinations auto-fill as `Fit`.
 *
 */
fun resolveLayoutImageContentScale(
    schemaScale: ImageScale?,
    width: DimensionWidthValue?,
    height: DimensionHeightValue?,
): ContentScale {
    // An explicit scale from the schema always wins over the size-based default.
    if (schemaScale != null) return schemaScale.toContentScale()

    return when {
        // A null width or height falls through to Fit.
        width is DimensionWidthValue.Fit && height is DimensionHeightValue.Fit ->
            ContentScale.Crop

        else ->
            ContentScale.Fit
    }
}

fun ImageScale.toContentScale(): ContentScale =
    when (this) {
        // The names do not line up. Schema Crop draws the image unscaled, and schema Fill scales
        // it to cover and clips.
        ImageScale.Crop -> ContentScale.None
        ImageScale.Fit -> ContentScale.Fit
        ImageScale.Fill -> ContentScale.Crop
    }
