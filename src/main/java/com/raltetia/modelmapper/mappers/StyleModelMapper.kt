/*
 * Converts a node's network styling into the ui models the renderer uses. Numbers become Dp,
 * padding and margin strings become PaddingValues, and network enums map one to one onto Compose
 * or ui enums. modifierProperties and containerProperties each gather several network property
 * groups into one ui object, and a field stays null when its source is null. A conditional
 * transition survives only when its value maps and all of its predicates can be mapped; otherwise
 * the whole transition is null. The functions keep no state, so they can be called in any order.
 */
package com.raltetia.modelmapper.mappers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ArrangementUiModel
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import com.raltetia.modelmapper.uimodel.ConditionalTransition
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.EqualityWhenUiCondition
import com.raltetia.modelmapper.uimodel.OrderableWhenUiCondition
import com.raltetia.modelmapper.uimodel.Predicate
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStylingUiProperties
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.ThemeColorUiModel
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStyle
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ConditionalStyleTransition
import com.raltetia.network.model.EqualityWhenCondition
import com.raltetia.network.model.LayoutVariantWhenPredicate
import com.raltetia.network.model.OrderableWhenCondition
import com.raltetia.network.model.DimensionHeightFitValue
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.FontBaselineAlignment
import com.raltetia.network.model.FontJustification
import com.raltetia.network.model.FontStyle
import com.raltetia.network.model.FontWeight
import com.raltetia.network.model.InlineTextStylingProperties
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.TextDecoration
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.TextTransform
import com.raltetia.network.model.ThemeColor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.ui.text.font.FontStyle as ComposeFontStyle
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.ui.text.style.TextDecoration as ComposeTextDecoration

/*
 * Reads a node's styles from the network layout into the ui models the styling layer draws: one
 * block per breakpoint, each with its default and pressed state.
 */

internal fun <S, T> List<BasicStateStylingBlock<S>>?.mapStates(transform: (S) -> T): ImmutableList<StateBlock<T>>? =
    this?.map { StateBlock(transform(it.default), it.pressed?.let(transform)) }?.toImmutableList()

/**
 * Each group defaults to null, so a caller passes only the groups a node has. A padding or margin
 * string that does not give one to four numbers maps to null instead of throwing. borderWidth
 * keeps every parsed number whatever the count, and any border style other than Dashed becomes
 * Solid.
 */
internal fun modifierProperties(
    background: BackgroundStylingProperties? = null,
    border: BorderStylingProperties? = null,
    dimension: DimensionStylingProperties? = null,
    spacing: SpacingStylingProperties? = null,
): ModifierProperties =
    ModifierProperties(
        width = dimension?.width?.toUiModel(),
        minWidth = dimension?.minWidth?.dp,
        maxWidth = dimension?.maxWidth?.dp,
        height = dimension?.height?.toUiModel(),
        minHeight = dimension?.minHeight?.dp,
        maxHeight = dimension?.maxHeight?.dp,
        rotateZ = dimension?.rotateZ,
        padding = spacing?.padding?.toPaddingValues(),
        margin = spacing?.margin?.toPaddingValues(),
        borderRadius = border?.borderRadius?.dp,
        borderStyle = border?.borderStyle?.let { if (it == BorderStyle.Dashed) BorderStyleUiModel.Dashed else BorderStyleUiModel.Solid },
        borderWidth = border?.borderWidth?.toDps()?.toImmutableList(),
        borderColor = border?.borderColor?.toUiModel(),
        backgroundColor = background?.backgroundColor?.toUiModel(),
    )

/**
 * justifyContent, alignItems and gap describe how this node places its children. alignSelf and
 * weight come from flexChild and describe how the node sits in its parent.
 */
internal fun containerProperties(
    justifyContent: FlexJustification? = null,
    alignItems: FlexAlignment? = null,
    gap: Float? = null,
    flexChild: FlexChildStylingProperties? = null,
): ContainerProperties =
    ContainerProperties(
        justifyContent = justifyContent?.let {
            // This when has no else branch, so a new FlexJustification value stops compilation
            // here until it is mapped. The same holds for the other enum whens in this file.
            when (it) {
                FlexJustification.FlexStart -> ArrangementUiModel.Start
                FlexJustification.Center -> ArrangementUiModel.Center
                FlexJustification.FlexEnd -> ArrangementUiModel.End
            }
        },
        alignItems = alignItems?.toUiModel(),
        gap = gap?.dp,
        alignSelf = flexChild?.alignSelf?.toUiModel(),
        weight = flexChild?.weight,
    )

/**
 * fontSize, lineHeight, letterSpacing and lineLimit pass through unchanged. The constructor call
 * takes no fontFamily, so a font family is not carried into the ui model.
 */
internal fun TextStylingProperties.toUiModel(): TextStylingUiProperties =
    TextStylingUiProperties(
        textColor = textColor?.toUiModel(),
        fontSize = fontSize,
        fontWeight = fontWeight?.let {
            when (it) {
                FontWeight.W100 -> ComposeFontWeight.W100
                FontWeight.W200 -> ComposeFontWeight.W200
                FontWeight.W300 -> ComposeFontWeight.W300
                FontWeight.W400 -> ComposeFontWeight.W400
                FontWeight.W500 -> ComposeFontWeight.W500
                FontWeight.W600 -> ComposeFontWeight.W600
                FontWeight.W700 -> ComposeFontWeight.W700
                FontWeight.W800 -> ComposeFontWeight.W800
                FontWeight.W900 -> ComposeFontWeight.W900
            }
        },
        lineHeight = lineHeight,
        horizontalTextAlign = horizontalTextAlign?.let {
            when (it) {
                FontJustification.Left -> TextAlign.Left
                FontJustification.Right -> TextAlign.Right
                FontJustification.Center -> TextAlign.Center
                FontJustification.Start -> TextAlign.Start
                FontJustification.End -> TextAlign.End
                FontJustification.Justify -> TextAlign.Justify
            }
        },
        baselineTextAlign = baselineTextAlign?.let {
            when (it) {
                // Super and Sub map to the preset shifts Compose provides, and Baseline maps to no
                // shift.
                FontBaselineAlignment.Super -> BaselineShift.Superscript
                FontBaselineAlignment.Sub -> BaselineShift.Subscript
                FontBaselineAlignment.Baseline -> BaselineShift.None
            }
        },
        fontStyle = fontStyle?.let { if (it == FontStyle.Italic) ComposeFontStyle.Italic else ComposeFontStyle.Normal },
        textTransform = textTransform?.let {
            when (it) {
                TextTransform.Capitalize -> TextUiTransform.Capitalize
                TextTransform.Uppercase -> TextUiTransform.Uppercase
                TextTransform.Lowercase -> TextUiTransform.Lowercase
                TextTransform.None -> TextUiTransform.None
            }
        },
        letterSpacing = letterSpacing,
        textDecoration = textDecoration?.let {
            when (it) {
                TextDecoration.Underline -> ComposeTextDecoration.Underline
                // StrikeThrough becomes Compose's LineThrough.
                TextDecoration.StrikeThrough -> ComposeTextDecoration.LineThrough
                TextDecoration.None -> ComposeTextDecoration.None
            }
        },
        lineLimit = lineLimit,
    )

/**
 * Rebuilds the inline styling as TextStylingProperties so that both kinds share one set of
 * conversions. lineHeight, horizontal alignment and lineLimit are not passed on.
 */
internal fun InlineTextStylingProperties.toUiModel(): TextStylingUiProperties =
    TextStylingProperties(
        textColor = textColor,
        fontSize = fontSize,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        baselineTextAlign = baselineTextAlign,
        fontStyle = fontStyle,
        textTransform = textTransform,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
    ).toUiModel()

/**
 * Keeps both the light and the dark value; this mapper does not choose between them.
 */
private fun ThemeColor.toUiModel() = ThemeColorUiModel(light, dark)

/**
 * Used for both alignItems and alignSelf.
 */
private fun FlexAlignment.toUiModel(): AlignmentUiModel = when (this) {
    FlexAlignment.FlexStart -> AlignmentUiModel.Start
    FlexAlignment.Center -> AlignmentUiModel.Center
    FlexAlignment.FlexEnd -> AlignmentUiModel.End
    FlexAlignment.Stretch -> AlignmentUiModel.Stretch
}

/**
 * Fixed and Percentage carry the raw number without turning it into Dp. Any Fit value other than
 * WrapContent becomes MatchParent.
 */
private fun DimensionWidthValue.toUiModel(): WidthUiModel = when (this) {
    is DimensionWidthValue.Fixed -> WidthUiModel.Fixed(value)
    is DimensionWidthValue.Percentage -> WidthUiModel.Percentage(value)
    is DimensionWidthValue.Fit ->
        if (value == DimensionWidthFitValue.WrapContent) WidthUiModel.WrapContent else WidthUiModel.MatchParent
}

/**
 * Same rules as width: raw numbers for Fixed and Percentage, and MatchParent for any Fit other
 * than WrapContent.
 */
private fun DimensionHeightValue.toUiModel(): HeightUiModel = when (this) {
    is DimensionHeightValue.Fixed -> HeightUiModel.Fixed(value)
    is DimensionHeightValue.Percentage -> HeightUiModel.Percentage(value)
    is DimensionHeightValue.Fit ->
        if (value == DimensionHeightFitValue.WrapContent) HeightUiModel.WrapContent else HeightUiModel.MatchParent
}

/** Space-separated values, one to four, read in the order top, right, bottom, left. */
private fun String.toDps(): List<Dp> = trim().split(Regex("\\s+")).mapNotNull { it.toFloatOrNull()?.dp }

/**
 * Tokens that do not parse are dropped before counting, so "8 x 16" counts as two values. An empty
 * string, or more than four numbers, gives null.
 */
private fun String.toPaddingValues(): PaddingValues? {
    val values = toDps()
    // Follows the CSS shorthand order. "8 16" gives top and bottom 8dp with start and end 16dp. "1
    // 2 3" gives top 1, start and end 2, bottom 3. Start and end follow layout direction, so the
    // sides swap in right-to-left layouts.
    return when (values.size) {
        1 -> PaddingValues(values[0])
        2 -> PaddingValues(horizontal = values[1], vertical = values[0])
        3 -> PaddingValues(start = values[1], top = values[0], end = values[1], bottom = values[2])
        4 -> PaddingValues(start = values[3], top = values[0], end = values[1], bottom = values[2])
        else -> null
    }
}

/**
 * A node's conditional transition: the styles [transform] reads from its value, applied while all
 * its predicates hold. A transition with a predicate the renderer cannot test is left out.
 */
internal fun <S, T, R : ConditionalTransition> ConditionalStyleTransition<S, *>?.toUiModel(
    transform: (S) -> T?,
    build: (T, ImmutableList<Predicate>, Int) -> R,
): R? {
    // Three cases return null: a null receiver, a value that transform cannot map, and any
    // predicate that cannot be mapped.
    val transition = this ?: return null
    val value = transform(transition.value) ?: return null
    // map is inline, so this return leaves the whole function. A single predicate that is not a
    // LayoutVariantWhenPredicate, or that maps to null, drops the transition.
    val predicates = transition.predicates.map { (it as? LayoutVariantWhenPredicate)?.toUiModel() ?: return null }
    // duration is passed through unchanged.
    return build(value, predicates.toImmutableList(), transition.duration)
}

/**
 * A Progression value arrives as a string and must parse as an Int. For example, "2" becomes 2,
 * while "abc" gives null and so drops the enclosing transition. For DarkMode, any condition other
 * than Is becomes IsNot. Every other predicate type maps to null.
 */
internal fun LayoutVariantWhenPredicate.toUiModel(): Predicate? = when (this) {
    is LayoutVariantWhenPredicate.Progression ->
        predicate.value.toIntOrNull()?.let { Predicate.Progression(predicate.condition.toUiModel(), it) }
    is LayoutVariantWhenPredicate.CustomState ->
        Predicate.CustomState(predicate.key, predicate.condition.toUiModel(), predicate.value)
    is LayoutVariantWhenPredicate.DarkMode -> Predicate.DarkMode(
        if (predicate.condition == EqualityWhenCondition.Is) EqualityWhenUiCondition.Is else EqualityWhenUiCondition.IsNot,
        predicate.value,
    )
    else -> null
}

/**
 * Maps each network condition to the ui condition of the same name.
 */
private fun OrderableWhenCondition.toUiModel(): OrderableWhenUiCondition = when (this) {
    OrderableWhenCondition.Is -> OrderableWhenUiCondition.Is
    OrderableWhenCondition.IsNot -> OrderableWhenUiCondition.IsNot
    OrderableWhenCondition.IsBelow -> OrderableWhenUiCondition.IsBelow
    OrderableWhenCondition.IsAbove -> OrderableWhenUiCondition.IsAbove
}
