/*
 * Converts an HTML string into a Compose AnnotatedString. The framework HTML parser produces
 * spanned plain text, and each recognised Android span becomes a Compose SpanStyle or a clickable
 * URL link over the same character range. Casing transforms are applied to the plain text, and
 * each link's text gets its own transform in place, before the text is appended to the builder.
 * The private spanStyle helpers each map one span type, and getTransformText implements the casing
 * options.
 */
@file:JvmName("RichTextComponentKt")

package com.raltetia.roktux.component

import android.graphics.Typeface
import android.text.Html
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.raltetia.modelmapper.uimodel.TextUiTransform
import java.util.Locale

/**
 * Ranges are taken from the parsed Spanned and reused unchanged on the transformed text, so each
 * transform must keep the text length. Styles and links are registered first and the text is
 * appended last.
 */
@Composable
internal fun String.asHTML(
    fontSize: TextUnit,
    linkSpanStyle: SpanStyle,
    transform: TextUiTransform?,
    linkTransform: TextUiTransform?,
    onUrlSelected: (String) -> Unit
): AnnotatedString {
    val builder = AnnotatedString.Builder()

    var htmlText = this

    val spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
    // Requesting Any returns every span type; bullet spans are dropped before mapping.
    val spanList = spanned.getSpans(0, spanned.length, Any::class.java).filter { it !is BulletSpan }

    // Span offsets refer to the parsed plain text, not to the HTML source
    htmlText = spanned.toString().getTransformText(transform)

    spanList.forEach { span ->
        val spanStart = spanned.getSpanStart(span)
        val spanEnd = spanned.getSpanEnd(span)
        // A link's text is replaced in place over the same range, so each span's range is where
        // the style or link below is applied.
        if (span is URLSpan) htmlText = htmlText.replaceRange(
            spanStart,
            spanEnd,
            htmlText.substring(spanStart, spanEnd).getTransformText(linkTransform)
        )
        // Span types without a branch, and StyleSpans that are neither bold nor italic, give null
        // and add no style.
        val spanStyle: SpanStyle? = when (span) {
            is StyleSpan -> span.spanStyle()

            is UnderlineSpan -> span.spanStyle()

            is URLSpan -> {
                // The URL is captured so the click callback reports the link target. The link's
                // look comes from linkSpanStyle through TextLinkStyles, so this branch returns
                // null instead of a style.
                val url = span.url
                builder.addLink(
                    LinkAnnotation.Url(
                        url = url,
                        styles = TextLinkStyles(
                            style = linkSpanStyle
                        )
                    ) {
                        onUrlSelected.invoke(url)
                    },
                    start = spanStart,
                    end = spanEnd
                )
                null
            }

            is RelativeSizeSpan -> span.spanStyle(fontSize)

            is ForegroundColorSpan -> span.spanStyle()

            is BackgroundColorSpan -> span.spanStyle()

            is StrikethroughSpan -> span.spanStyle()

            is SuperscriptSpan -> span.spanStyle()

            is SubscriptSpan -> span.spanStyle()

            else -> null
        }
        spanStyle?.let { builder.addStyle(it, spanStart, spanEnd) }
    }

    // Appended after all ranges are registered; the ranges still apply because they index into
    // this final string.
    builder.append(htmlText)

    return builder.toAnnotatedString()
}

/**
 * Capitalize splits on single spaces and titlecases a leading lowercase letter using the default
 * locale, e.g. "hello wide world" becomes "Hello Wide World". A double space yields an empty word,
 * which is left as is. Lowercase and Uppercase use Kotlin's locale-independent conversions.
 */
private fun String.getTransformText(textTransform: TextUiTransform?): String =
    when (textTransform) {
        TextUiTransform.Capitalize -> {
            split(" ").joinToString(" ") { word ->
                word.replaceFirstChar { currentWord ->
                    if (word.isNotEmpty() && currentWord.isLowerCase()) currentWord.titlecase(
                        Locale.getDefault()
                    ) else currentWord.toString()
                }
            }
        }

        TextUiTransform.Lowercase -> lowercase()
        TextUiTransform.Uppercase -> uppercase()
        TextUiTransform.None, null -> this
    }

private fun StyleSpan.spanStyle(): SpanStyle? =
    when (style) {
        Typeface.BOLD -> {
            SpanStyle(fontWeight = FontWeight.Bold)
        }

        Typeface.ITALIC -> {
            SpanStyle(fontStyle = FontStyle.Italic)
        }

        Typeface.BOLD_ITALIC -> {
            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
        }

        else -> null
    }

/**
 * Scales the base font size; e.g. 16sp with a sizeChange of 1.25 gives 20sp.
 */
private fun RelativeSizeSpan.spanStyle(fontSize: TextUnit): SpanStyle =
    SpanStyle(
        fontSize = (fontSize.value * sizeChange).sp,
    )

/**
 * The span stores a packed ARGB int, which Color(Int) reads directly.
 */
private fun ForegroundColorSpan.spanStyle(): SpanStyle =
    SpanStyle(
        color = Color(foregroundColor),
    )

private fun BackgroundColorSpan.spanStyle(): SpanStyle =
    SpanStyle(
        background = Color(backgroundColor),
    )

private fun StrikethroughSpan.spanStyle(): SpanStyle =
    SpanStyle(
        textDecoration = TextDecoration.LineThrough
    )

private fun UnderlineSpan.spanStyle(): SpanStyle =
    SpanStyle(
        textDecoration = TextDecoration.Underline
    )

/**
 * A negative shift lowers the text, matching Compose's BaselineShift.Subscript value.
 */
private fun SubscriptSpan.spanStyle(): SpanStyle =
    SpanStyle(
        baselineShift = BaselineShift(-0.5f)
    )

/**
 * A positive shift raises the text, matching BaselineShift.Superscript.
 */
private fun SuperscriptSpan.spanStyle(): SpanStyle =
    SpanStyle(
        baselineShift = BaselineShift(0.5f)
    )
