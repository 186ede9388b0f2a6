/*
 * Packs many unrelated two-argument operations into one Function2, with the classId fixed at
 * construction choosing the body on every call. Most branches turn Compose text styles into
 * saveable values, either a primitive or a list built by calling save with each property's own
 * Saver. Other branches pair upload files with presign methods, concatenate lists, forward
 * identity requests, compute a capped retry delay, index characters and fold coroutine contexts.
 * Each branch casts its arguments without checking, so a wrong argument type throws
 * ClassCastException.
 */
package com.raltetia.roktux

import android.util.Pair
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.BaselineShiftSaver
import androidx.compose.ui.text.ColorSaver
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.FontStyleSaver
import androidx.compose.ui.text.FontSynthesisSaver
import androidx.compose.ui.text.FontWeightSaver
import androidx.compose.ui.text.HyphensSaver
import androidx.compose.ui.text.LineBreakSaver
import androidx.compose.ui.text.LineHeightStyleAlignmentSaver
import androidx.compose.ui.text.LineHeightStyleModeSaver
import androidx.compose.ui.text.LineHeightStyleSaver
import androidx.compose.ui.text.LineHeightStyleTrimSaver
import androidx.compose.ui.text.LocaleListSaver
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyleSaver
import androidx.compose.ui.text.ShadowSaver
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextAlignSaver
import androidx.compose.ui.text.TextDecorationSaver
import androidx.compose.ui.text.TextDirectionSaver
import androidx.compose.ui.text.TextGeometricTransformSaver
import androidx.compose.ui.text.TextIndentSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextMotionLinearitySaver
import androidx.compose.ui.text.TextMotionSaver
import androidx.compose.ui.text.TextUnitSaver
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.text.emojiSupportMatchSaver
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.save
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextMotion
import com.jalsanor.android.messages.api.model.upload.PreSignMethod
import com.mparticle.identity.IdentityApi
import com.mparticle.identity.IdentityApiRequest
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.pow
import kotlin.random.Random

/**
 * Ids 0 through 28 have their own body; any other id falls through to the final context-plus
 * branch.
 */
class RoktLayoutSyntheticLambda3(val classId: Int) : Function2<Any?, Any?, Any?> {

  // Retry delay variant
  constructor(config: HttpRequestRetryConfig) : this(22)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (classId) {
      0 -> saveBooleanState(p1 as SaverScope, p2 as MutableState<Boolean>)
      // A Locale is saved as its platform language tag string.
      1 -> {
        val it = p2 as Locale
        it.platformLocale.toLanguageTag()
      }
      // The result is a positional list of alignment, trim and mode, so the slot order decides
      // which property each entry holds.
      2 -> {
        val it = p2 as LineHeightStyle
        arrayListOf(
          save(it.alignment, LineHeightStyleAlignmentSaver, p1 as SaverScope),
          save(it.trim, LineHeightStyleTrimSaver, p1),
          save(it.mode, LineHeightStyleModeSaver, p1),
        )
      }
      // Alignment, trim and mode each reduce to one primitive: the top ratio or the wrapped value.
      3 -> {
        val it = p2 as LineHeightStyle.Alignment
        it.topRatio
      }
      4 -> {
        val it = p2 as LineHeightStyle.Trim
        it.value
      }
      5 -> {
        val it = p2 as LineHeightStyle.Mode
        it.value
      }
      6 -> {
        val it = p2 as VerbatimTtsAnnotation
        it.verbatim
      }
      // Nine paragraph properties are saved in a fixed order, and each slot's position identifies
      // its property.
      7 -> {
        val it = p2 as ParagraphStyle
        arrayListOf(
          save(it.textAlign, TextAlignSaver, p1 as SaverScope),
          save(it.textDirection, TextDirectionSaver, p1),
          save(it.lineHeight, TextUnitSaver, p1),
          save(it.textIndent, TextIndentSaver, p1),
          save(it.platformStyle, PlatformParagraphStyleSaver, p1),
          save(it.lineHeightStyle, LineHeightStyleSaver, p1),
          save(it.lineBreak, LineBreakSaver, p1),
          save(it.hyphens, HyphensSaver, p1),
          save(it.textMotion, TextMotionSaver, p1),
        )
      }
      8 -> {
        val it = p2 as UrlAnnotation
        it.url
      }
      // Fourteen slots in all; font feature settings are stored raw instead of through a saver,
      // and both color and background use ColorSaver.
      9 -> {
        val it = p2 as SpanStyle
        arrayListOf(
          save(it.color, ColorSaver, p1 as SaverScope),
          save(it.fontSize, TextUnitSaver, p1),
          save(it.fontWeight, FontWeightSaver, p1),
          save(it.fontStyle, FontStyleSaver, p1),
          save(it.fontSynthesis, FontSynthesisSaver, p1),
          -1,
          it.fontFeatureSettings,
          save(it.letterSpacing, TextUnitSaver, p1),
          save(it.baselineShift, BaselineShiftSaver, p1),
          save(it.textGeometricTransform, TextGeometricTransformSaver, p1),
          save(it.localeList, LocaleListSaver, p1),
          save(it.background, ColorSaver, p1),
          save(it.textDecoration, TextDecorationSaver, p1),
          save(it.shadow, ShadowSaver, p1),
        )
      }
      // Each of the four link states is saved with SpanStyleSaver, in the order style, focused,
      // hovered, pressed.
      10 -> {
        val it = p2 as TextLinkStyles
        arrayListOf(
          save(it.style, SpanStyleSaver, p1 as SaverScope),
          save(it.focusedStyle, SpanStyleSaver, p1),
          save(it.hoveredStyle, SpanStyleSaver, p1),
          save(it.pressedStyle, SpanStyleSaver, p1),
        )
      }
      // includeFontPadding is kept as a raw Boolean next to the saved emoji match.
      11 -> {
        val it = p2 as PlatformParagraphStyle
        arrayListOf(
          it.includeFontPadding,
          save(it.emojiSupportMatch, emojiSupportMatchSaver, p1 as SaverScope),
        )
      }
      // Emoji match reduces to its int value, just as line break reduces to its mask in the next
      // branch.
      12 -> {
        val it = p2 as EmojiSupportMatch
        it.value
      }
      13 -> {
        val it = p2 as LineBreak
        it.mask
      }
      // Linearity is saved through its saver, while subpixel positioning stays a raw Boolean.
      14 -> {
        val it = p2 as TextMotion
        arrayListOf(
          save(it.linearity, TextMotionLinearitySaver, p1 as SaverScope),
          it.subpixelTextPositioning,
        )
      }
      15 -> {
        val it = p2 as TextMotion.Linearity
        it.value
      }
      // The first argument is paired with MakeThumb and the second with ShareThumb, in that order.
      16 -> {
        val makeThumb = p1 as File
        val thumb = p2 as File
        val temp = arrayListOf<Pair<PreSignMethod, File>>()
        temp.add(Pair(PreSignMethod.MakeThumb, makeThumb))
        temp.add(Pair(PreSignMethod.ShareThumb, thumb))
        temp
      }
      // Both lists are copied into a fresh ArrayList and neither input is changed, so [a] and [b,
      // c] give [a, b, c]; branch 18 does exactly the same.
      17 -> {
        val accumulated = p1 as List<*>
        val newPortion = p2 as List<*>
        val combined = arrayListOf<Any?>()
        combined.addAll(accumulated + newPortion)
        combined
      }
      18 -> {
        val accumulated = p1 as List<*>
        val newPortion = p2 as List<*>
        val combined = arrayListOf<Any?>()
        combined.addAll(accumulated + newPortion)
        combined
      }
      // Forwards the request to the identity API and returns whatever identify, or login in the
      // next branch, returns.
      19 -> (p1 as IdentityApi).identify(p2 as IdentityApiRequest)
      20 -> (p1 as IdentityApi).login(p2 as IdentityApiRequest)
      21 -> saveIntState(p1 as SaverScope, p2 as MutableState<Int>)
      // This is the branch the HttpRequestRetryConfig constructor selects.
      22 -> {
        val attempt = p2 as Int
        // The delay doubles with each attempt and is capped at 60 s: attempt 1 gives 1000 ms,
        // attempt 3 gives 4000 ms, and attempt 7 would give 64000 ms, which is capped to 60000;
        // attempt 0 gives 500 ms.
        val delayMs = (1000L * 2.0.pow(attempt - 1)).toLong().coerceAtMost(60_000L)
        delayMs
      }
      23 -> {
        val builder = p2 as HttpRequestBuilder
        Unit
      }
      // Reads the character at the given index; an index outside 0 until length throws.
      24 -> {
        val char = p2 as Int
        (p1 as CharSequence)[char]
      }
      // Performs the same lookup on the method's name, so index 0 of GET gives 'G'.
      25 -> {
        val char = p2 as Int
        (p1 as HttpMethod).value[char]
      }
      // Folds context elements into a comma-separated string: an empty accumulator yields the
      // element alone, and each later element is appended after ", ".
      26 -> {
        val element = p2 as CoroutineContext.Element
        if ((p1 as String).isEmpty()) element.toString() else "$p1, $element"
      }
      // Adds one element to a context, first removing any element that has the same key, so adding
      // a new name replaces the old one.
      27 -> {
        val element = p2 as CoroutineContext.Element
        val left = p1 as CoroutineContext
        var resultContext = left.minusKey(element.key)
        // If nothing else remains after the removal, the result is just the element.
        if (resultContext === EmptyCoroutineContext) element else {
          val interceptor = resultContext[ContinuationInterceptor.Key]
          // Without an interceptor, the rest and the element are simply combined.
          if (interceptor == null) resultContext + element else {
            // Keep the interceptor outermost
            val left2 = resultContext.minusKey(ContinuationInterceptor.Key)
            if (left2 === EmptyCoroutineContext) element + interceptor else left2 + element + interceptor
          }
        }
      }
      // Returns the first argument and ignores the second; any id not matched above adds the
      // element to the context with plus.
      28 -> p1 as Boolean
      else -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
    }
  }
}
