/*
 * Packs fifteen lambdas into one Function1 class, with classId choosing which one runs. The first
 * constructor captures a mapper, offer, key, index and module for ids 0 to 13. For those ids,
 * invoke casts its argument to a LayoutSchemaModel child and forwards everything to the matching
 * ExperienceModelMapperImpl child-mapping function for that container kind. The second constructor
 * fixes the id at 14 and reuses the same slots for a column's placeables, measure policy,
 * cross-axis size, measure scope and vertical offsets. For that id, invoke places every child in
 * the given placement scope.
 */
package com.raltetia.modelmapper.mappers

import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

import com.raltetia.modelmapper.uimodel.Module
import com.raltetia.modelmapper.uimodel.OfferModel
import com.raltetia.network.model.LayoutSchemaModel

import java.io.Serializable

// Shared function object for several lambdas; classId picks which one runs.
// Ids 0..13 map child layouts, the default id places the children of a column.
class ExperienceModelMapperImplLambda3 : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; ids 0 to 13 come from the first constructor, and any other
     * value runs the column-placement branch.
     */
    val classId: Int
    /**
     * Holds the ExperienceModelMapperImpl or, for the placement branch, the Array of Placeable;
     * the slot is typed Any because the two constructors store unrelated types here.
     */
    val owner: Any
    /**
     * The OfferModel or the ColumnMeasurePolicy.
     */
    val subject: Any
    /**
     * The String key or the MeasureScope.
     */
    val context: Any
    /**
     * The child index passed to the mapping functions, or the column's cross-axis size used to
     * align each child.
     */
    val number: Int
    /**
     * The Module or the IntArray of offsets; Serializable is the type both values share.
     */
    val payload: Serializable

    /**
     * Captures mapping state; classId must be 0 to 13 here, because any other id sends invoke to
     * the placement branch, whose casts of these values throw.
     */
    constructor(
        mapper: ExperienceModelMapperImpl,
        offer: OfferModel,
        key: String,
        index: Int,
        module: Module,
        classId: Int,
    ) {
        this.classId = classId
        owner = mapper
        subject = offer
        context = key
        number = index
        payload = module
    }

    /**
     * Each branch casts the captured slots back to the types its constructor stored and casts the
     * argument to what that lambda receives, so an argument of the wrong type or null throws
     * instead of being ignored.
     */
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                // Branches 0 to 13 differ only in which container mapper receives the child; all
                // pass number as the index and key last.
                return ExperienceModelMapperImpl.mapRowChild(mapper, offer, number, module, child, key)
            }
            1 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapColumnChild(mapper, offer, number, module, child, key)
            }
            2 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapZStackChild(mapper, offer, number, module, child, key)
            }
            3 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapScrollableRowChild(mapper, offer, number, module, child, key)
            }
            4 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapScrollableColumnChild(mapper, offer, number, module, child, key)
            }
            5 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapAccessibilityGroupedChild(mapper, offer, number, module, child, key)
            }
            6 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapOneByOneChild(mapper, offer, number, module, child, key)
            }
            7 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapCarouselChild(mapper, offer, number, module, child, key)
            }
            8 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapGroupedChild(mapper, offer, number, module, child, key)
            }
            9 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapWhenChild(mapper, offer, number, module, child, key)
            }
            10 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapOverlayChild(mapper, offer, number, module, child, key)
            }
            11 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapBottomSheetChild(mapper, offer, number, module, child, key)
            }
            12 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapToggleButtonChild(mapper, offer, number, module, child, key)
            }
            13 -> {
                val mapper = owner as ExperienceModelMapperImpl
                val offer = subject as OfferModel
                val key = context as String
                val module = payload as Module
                val child = o as LayoutSchemaModel
                return ExperienceModelMapperImpl.mapCatalogStackedChild(mapper, offer, number, module, child, key)
            }
            else -> {
                // Column placement: the argument is the PlacementScope in which each child is
                // placed at its own x and at offsets[index] on y, so offsets needs at least one
                // entry per placeable.
                val placeables = owner as Array<Placeable>
                val policy = subject as ColumnMeasurePolicy
                val scope = context as MeasureScope
                val offsets = payload as IntArray
                val placementScope = o as Placeable.PlacementScope
                // Counts placeables in array order so each one lines up with its matching entry in
                // offsets.
                var index = 0
                for (placeable in placeables) {
                    val nextIndex = index + 1
                    // A child without RowColumnParentData, or with a null crossAxisAlignment,
                    // falls back to the policy's horizontalAlignment.
                    val data = placeable.parentData as? RowColumnParentData
                    val layoutDirection = scope.layoutDirection
                    val crossAxisAlignment = data?.crossAxisAlignment
                    val crossAxisSize = number
                    with(placementScope) {
                        // x is the child's aligned position within crossAxisSize; for example a
                        // centered alignment with width 40 in a size of 100 gives (100 - 40) / 2 =
                        // 30, and layoutDirection lets start and end alignments flip for
                        // right-to-left layouts.
                        placeable.place(
                            if (crossAxisAlignment != null) {
                                crossAxisAlignment.align(placeable.width, crossAxisSize, layoutDirection)
                            } else {
                                policy.horizontalAlignment.align(placeable.width, crossAxisSize, layoutDirection)
                            },
                            offsets[index],
                        )
                    }
                    index = nextIndex
                }
                // Placement works by side effect, so Unit is returned to fill the Any? result of
                // Function1.
                return Unit
            }
        }
    }

    /**
     * Captures one column placement pass; classId is always 14 here, so invoke takes the placement
     * branch.
     */
    constructor(
        placeables: Array<Placeable>,
        policy: ColumnMeasurePolicy,
        crossAxisSize: Int,
        scope: MeasureScope,
        offsets: IntArray,
    ) {
        classId = 14
        owner = placeables
        subject = policy
        number = crossAxisSize
        context = scope
        payload = offsets
    }
}
