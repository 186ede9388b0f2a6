/*
 * Turns the mapped style blocks into Compose values. It also holds the predicate checks that
 * decide whether a conditional transition applies. The factory keeps no state, so its methods can
 * be called in any order during composition. Every per-breakpoint lookup goes through forState.
 * Every conditional style is gated by Predicate.holds against the offer state and the colour mode.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ArrangementUiModel
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import com.raltetia.modelmapper.uimodel.ConditionalTransitionModifier
import com.raltetia.modelmapper.uimodel.ConditionalTransitionTextStyling
import com.raltetia.modelmapper.uimodel.ContainerProperty
import com.raltetia.modelmapper.uimodel.EqualityWhenUiCondition
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.OrderableWhenUiCondition
import com.raltetia.modelmapper.uimodel.Predicate
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStylingUiProperties
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.ThemeColorUiModel
import com.raltetia.modelmapper.uimodel.UiModifier
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList
import java.util.Locale

/**
 * Turns a node's mapped styles into Compose: its [Modifier], its container properties and its text
 * style. Styles come one block per breakpoint; the block for [breakpointIndex] applies, or the last
 * one when there are fewer, and within it the pressed state when the parent is pressed and the
 * layout gives one. A conditional transition's styles take over while its predicates hold; they
 * switch at once, without animating over the transition's duration.
 */
class ModifierFactory {

    @Composable
    fun createModifier(
        ownModifiers: ImmutableList<UiModifier>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
    ): Modifier {
        // A missing or empty style list gives null here, and with no active transition that makes
        // the result a bare Modifier.
        val own = ownModifiers.forState(breakpointIndex, isPressed)
        // While the transition's predicates hold, its styles replace the node's own ones they name.
        val transition = conditionalTransitionModifiers
            ?.takeIf { it.predicates.all { predicate -> predicate.holds(offerState, isDarkModeEnabled) } }
            ?.modifier
        // Active transition styles are merged field by field over the node's own styles. For
        // example, if the own styles set width and background and the transition sets only
        // background, the width comes from the own styles and the background from the transition.
        val properties = when {
            transition == null -> own
            own == null -> transition
            else -> ModifierProperties(
                width = transition.width ?: own.width,
                minWidth = transition.minWidth ?: own.minWidth,
                maxWidth = transition.maxWidth ?: own.maxWidth,
                height = transition.height ?: own.height,
                minHeight = transition.minHeight ?: own.minHeight,
                maxHeight = transition.maxHeight ?: own.maxHeight,
                padding = transition.padding ?: own.padding,
                margin = transition.margin ?: own.margin,
                borderRadius = transition.borderRadius ?: own.borderRadius,
                borderStyle = transition.borderStyle ?: own.borderStyle,
                borderWidth = transition.borderWidth ?: own.borderWidth,
                borderColor = transition.borderColor ?: own.borderColor,
                backgroundColor = transition.backgroundColor ?: own.backgroundColor,
                rotateZ = transition.rotateZ ?: own.rotateZ,
                offset = transition.offset ?: own.offset,
            )
        } ?: return Modifier
        return properties.toModifier(isDarkModeEnabled)
    }

    /** The node's own background colour for the state, for a node that paints it behind its own shape. */
    fun createBackground(
        ownModifiers: ImmutableList<UiModifier>?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
    ): Color? = ownModifiers.forState(breakpointIndex, isPressed)?.backgroundColor?.toColor(isDarkModeEnabled)

    /**
     * Absent justifyContent or alignItems fall back to the Start bias. Gap, alignSelf and weight
     * stay null, so a caller can tell that they are unset.
     */
    fun createContainerUiProperties(
        containerProperties: ImmutableList<ContainerProperty>?,
        breakpointIndex: Int,
        isParentPressed: Boolean,
    ): ContainerUiProperties {
        val properties = containerProperties.forState(breakpointIndex, isParentPressed)
        return ContainerUiProperties(
            arrangementBias = properties?.justifyContent?.bias ?: ArrangementUiModel.Start.bias,
            alignmentBias = properties?.alignItems?.bias ?: AlignmentUiModel.Start.bias,
            gap = properties?.gap,
            selfAlignmentBias = properties?.alignSelf?.bias,
            weight = properties?.weight,
        )
    }

    @Composable
    fun createTextStyle(
        value: String,
        textStyleUiModel: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
        parentTextStyle: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        conditionalTransitionTextStyling: ConditionalTransitionTextStyling? = null,
        isRichText: Boolean = false,
        onEvent: (LayoutContract.LayoutEvent) -> Unit,
    ): TextUiState {
        // Precedence runs from top to bottom: active transition text styles, then the node's own
        // state style, then the parent's style, and finally a blank TextStylingUiProperties whose
        // null fields give Compose defaults.
        val ownProperties = conditionalTransitionTextStyling
            ?.takeIf { it.predicates.all { predicate -> predicate.holds(offerState, isDarkModeEnabled) } }
            ?.textStyles
            ?.let { transition ->
                textStyleUiModel.forState(breakpointIndex, isPressed)?.let { transition.orElse(it) } ?: transition
            }
            ?: textStyleUiModel.forState(breakpointIndex, isPressed)
        // What the node's own style leaves out comes from the parent's style (a link's from its text's).
        val properties = parentTextStyle.forState(breakpointIndex, isPressed)?.let { parent ->
            ownProperties?.orElse(parent) ?: parent
        } ?: ownProperties ?: TextStylingUiProperties()
        val textStyle = TextStyle(
            color = properties.textColor?.toColor(isDarkModeEnabled) ?: Color.Unspecified,
            fontSize = properties.fontSize?.sp ?: TextStyle.Default.fontSize,
            fontWeight = properties.fontWeight,
            fontStyle = properties.fontStyle,
            letterSpacing = properties.letterSpacing?.sp ?: TextStyle.Default.letterSpacing,
            baselineShift = properties.baselineTextAlign,
            textDecoration = properties.textDecoration,
            textAlign = properties.horizontalTextAlign ?: TextStyle.Default.textAlign,
            lineHeight = properties.lineHeight?.sp ?: TextStyle.Default.lineHeight,
        )
        // A lineLimit of zero or below is treated as no limit.
        return TextUiState(
            // Rich text is cased while its HTML is read, so only plain text is cased here.
            value = if (isRichText) value else value.transformed(properties.textTransform),
            textStyle = textStyle,
            lineLimit = properties.lineLimit?.takeIf { it > 0 } ?: Int.MAX_VALUE,
            textTransform = properties.textTransform,
        )
    }

    private fun TextStylingUiProperties.orElse(other: TextStylingUiProperties) =
        TextStylingUiProperties(
            textColor = textColor ?: other.textColor,
            fontSize = fontSize ?: other.fontSize,
            fontWeight = fontWeight ?: other.fontWeight,
            lineHeight = lineHeight ?: other.lineHeight,
            horizontalTextAlign = horizontalTextAlign ?: other.horizontalTextAlign,
            baselineTextAlign = baselineTextAlign ?: other.baselineTextAlign,
            fontStyle = fontStyle ?: other.fontStyle,
            textTransform = textTransform ?: other.textTransform,
            letterSpacing = letterSpacing ?: other.letterSpacing,
            textDecoration = textDecoration ?: other.textDecoration,
            lineLimit = lineLimit ?: other.lineLimit,
        )

    /**
     * The breakpoint index is clamped into the list. With 3 blocks, index 5 reads block 2 and
     * index -1 reads block 0. A pressed state that the block doesn't define falls back to the
     * block's default.
     */
    private fun <T> ImmutableList<StateBlock<T>>?.forState(breakpointIndex: Int, isPressed: Boolean): T? {
        if (isNullOrEmpty()) return null
        val block = this[breakpointIndex.coerceIn(0, size - 1)]
        return (if (isPressed) block.pressed else null) ?: block.default
    }

    /**
     * Modifier order matters here. Margin comes first, as outer padding that stays outside the
     * background and border. Padding comes last, so it sits inside them. Rotation is applied
     * before clip, background and border, so all of those turn with the node.
     */
    private fun ModifierProperties.toModifier(isDarkModeEnabled: Boolean): Modifier {
        var modifier: Modifier = Modifier
        margin?.let { modifier = modifier.padding(it) }
        offset?.let { modifier = modifier.offset(it.x, it.y) }
        modifier = when (val width = width) {
            is WidthUiModel.Fixed -> modifier.width(width.value.dp)
            is WidthUiModel.Percentage -> modifier.fillMaxWidth(width.value / 100f)
            WidthUiModel.MatchParent -> modifier.fillMaxWidth()
            WidthUiModel.WrapContent -> modifier.wrapContentWidth()
            null -> modifier
        }
        modifier = when (val height = height) {
            is HeightUiModel.Fixed -> modifier.height(height.value.dp)
            is HeightUiModel.Percentage -> modifier.fillMaxHeight(height.value / 100f)
            HeightUiModel.MatchParent -> modifier.fillMaxHeight()
            HeightUiModel.WrapContent -> modifier.wrapContentHeight()
            null -> modifier
        }
        if (minWidth != null || maxWidth != null) {
            // A bound that isn't set is passed as Dp.Unspecified, which leaves that side of the
            // constraint open.
            modifier = modifier.widthIn(minWidth ?: Dp.Unspecified, maxWidth ?: Dp.Unspecified)
        }
        if (minHeight != null || maxHeight != null) {
            modifier = modifier.heightIn(minHeight ?: Dp.Unspecified, maxHeight ?: Dp.Unspecified)
        }
        rotateZ?.let { modifier = modifier.rotate(it) }
        // The same shape is used for clipping, the background and a solid border, so rounded
        // corners line up. Without a radius, nothing is clipped.
        val shape = borderRadius?.let { RoundedCornerShape(it) } ?: RectangleShape
        if (borderRadius != null) modifier = modifier.clip(shape)
        backgroundColor?.let { modifier = modifier.background(it.toColor(isDarkModeEnabled), shape) }
        // The width list is reduced to its largest entry and drawn as one uniform border. An empty
        // list, or a missing colour, draws no border.
        val borderSize = borderWidth?.maxOrNull()
        val borderColour = borderColor
        if (borderSize != null && borderColour != null) {
            modifier = if (borderStyle == BorderStyleUiModel.Dashed) {
                // A dashed border with no radius is drawn with square corners (0.dp).
                modifier.dashedBorder(borderColour.toColor(isDarkModeEnabled), borderSize, borderRadius ?: 0.dp)
            } else {
                modifier.border(borderSize, borderColour.toColor(isDarkModeEnabled), shape)
            }
        }
        padding?.let { modifier = modifier.padding(it) }
        return modifier
    }

    /**
     * In dark mode a missing dark colour falls back to the light one. parseColor throws
     * IllegalArgumentException on a string it can't read.
     */
    private fun ThemeColorUiModel.toColor(isDarkModeEnabled: Boolean): Color =
        Color(android.graphics.Color.parseColor(if (isDarkModeEnabled) dark ?: light else light))

    private fun String.transformed(textTransform: TextUiTransform?): String = when (textTransform) {
        // The text is split on single spaces and only the first character of each piece is
        // title-cased, so "hello wORLD" becomes "Hello WORLD" and runs of spaces are kept.
        TextUiTransform.Capitalize -> split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
        TextUiTransform.Uppercase -> uppercase()
        TextUiTransform.Lowercase -> lowercase()
        TextUiTransform.None, null -> this
    }
}

/** Whether all [predicates] hold for the offer on screen and the colour mode; no predicates always hold. */
internal fun evaluatePredicates(
    predicates: ImmutableList<Predicate>,
    breakpointIndex: Int,
    isDarkTheme: Boolean,
    offerState: OfferUiState,
): Boolean = predicates.all { it.holds(offerState, isDarkTheme) }

/**
 * A custom-state key that isn't set counts as 0. DarkMode compares two equalities: with Is and
 * value true it holds only in dark mode, and with IsNot and value true it holds only in light
 * mode.
 */
private fun Predicate.holds(offerState: OfferUiState, isDarkModeEnabled: Boolean): Boolean = when (this) {
    is Predicate.Progression -> condition.holds(offerState.currentOfferIndex, value)
    is Predicate.CustomState -> condition.holds(offerState.customState[key] ?: 0, value)
    is Predicate.DarkMode -> (isDarkModeEnabled == value) == (condition == EqualityWhenUiCondition.Is)
}

/**
 * The comparison reads actual against value. For example, IsBelow with value 2 holds for offer
 * indexes 0 and 1.
 */
private fun OrderableWhenUiCondition.holds(actual: Int, value: Int): Boolean = when (this) {
    OrderableWhenUiCondition.Is -> actual == value
    OrderableWhenUiCondition.IsNot -> actual != value
    OrderableWhenUiCondition.IsBelow -> actual < value
    OrderableWhenUiCondition.IsAbove -> actual > value
}
