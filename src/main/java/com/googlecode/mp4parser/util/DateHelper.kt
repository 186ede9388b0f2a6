/*
 * Converts between MP4 timestamps, counted in seconds from the Mac epoch, and java.util.Date
 * milliseconds by shifting with a fixed offset and scaling by 1000. The companion also holds two
 * unrelated helpers. One is a map entry lookup that treats a key mapped to null differently from
 * an absent key. The other applies font variation settings to a Typeface through a per-thread
 * Paint, optionally shifting the weight axis.
 */
package com.googlecode.mp4parser.util

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.TypefaceCompatApi26
import androidx.compose.ui.util.fastJoinToString
import kotlinx.coroutines.rx2.Density
import java.util.Date

/**
 * Date convert class. Converts a Date to mp4 time values.
 */
abstract class DateHelper {

    companion object {

        /**
         * Returns whether this entry exists.
         *
         * @param  entry Map entry
         * @return `true` if this entry exists
         */
        @JvmStatic
        internal fun <K, V> AbstractMutableMap<K, V>.containsEntry(entry: Map.Entry<K, V>): Boolean {
            // A non-null stored value decides the answer by equality alone; only a null lookup
            // needs containsKey, to tell a key mapped to null from a missing key.
            val ourValue = this[entry.key]
            if (ourValue != null)
                return ourValue == entry.value
            return entry.value == null && this.containsKey(entry.key)
        }

        /**
         * Converts seconds since Mac-Epoch.
         *
         * @param mp4Time Mac-Epoch
         * @return Java Date object
         */
        @JvmStatic
        fun convert(mp4Time: Long) = Date((mp4Time - 2082844800L) * 1000L)

        /**
         * Returns null for a null typeface and the typeface unchanged below API 26 or for empty
         * settings; otherwise returns a variation-applied typeface. For example, adjustment 300
         * with settings [wdth 80] builds "'wdth' 80.0,'wght' 700.0".
         */
        @JvmStatic
        fun setFontVariationSettings(typeface: Typeface?,
                                             variationSettings: FontVariation.Settings,
                                             context: Context?): Typeface? {
            val settings = variationSettings.settings
            if (Build.VERSION.SDK_INT >= 26) {
                val sThreadLocalTextPaint = TypefaceCompatApi26.threadLocalPaint
                if (typeface == null) {
                    return null
                } else if (settings.isEmpty()) {
                    return typeface
                } else {
                    // The Paint is cached per thread, so concurrent callers never share one; each
                    // thread creates it once on first use.
                    var paint: Paint? = sThreadLocalTextPaint.get()
                    if (paint == null) {
                        paint = Paint()
                        sThreadLocalTextPaint.set(paint)
                    }

                    // Clears settings left on this reused paint by an earlier call before the new
                    // typeface is set.
                    paint.setFontVariationSettings(null)
                    paint!!.typeface = typeface
                    val density = Density(context)
                    val adjustment =
                        CastUtils.getFontWeightAdjustment(context)
                    var settingString: String
                    // With no adjustment, every axis value is written as given.
                    if (adjustment == 0) {
                        settingString = settings.fastJoinToString { setting ->
                            "'" + setting.axisName + "' " + setting.toVariationValue(density)
                        }
                    } else {
                        settingString = ""
                        var modified = false
                        val size = settings.size
                        for (i in 0 until size) {
                            val setting = settings[i]
                            val newAxisValue: Float
                            if (setting.axisName == "wght") {
                                // The shifted weight is clamped to 1..1000, so a weight of 900
                                // with adjustment 300 becomes 1000.
                                newAxisValue = (setting.toVariationValue(density) + adjustment.toFloat()).coerceIn(1f, 1000f)
                                modified = true
                            } else {
                                newAxisValue = setting.toVariationValue(density)
                            }

                            if (i != 0) {
                                settingString = settingString + ","
                            }

                            settingString = settingString +"'" + setting.axisName + "' " + newAxisValue
                        }

                        // If the settings named no wght axis, one is appended starting from 400,
                        // so adjustment 300 adds 'wght' 700.0.
                        if (!modified) {
                            val newValue = (400 + adjustment).toFloat().coerceIn(1f, 1000f)
                            if (!settings.isEmpty()) {
                                settingString = settingString + ","
                            }

                            settingString = settingString + "'wght' " + newValue
                        }
                    }

                    paint.setFontVariationSettings(settingString)
                    // The variation settings replace the paint's typeface with a variation-applied
                    // one, which is what callers receive.
                    return paint!!.typeface
                }
            }
            // Below API 26 the settings are ignored.
            return typeface
        }

        /**
         * Converts a Java Date object into seconds since Mac-Epoch.
         *
         * @param date the Java Date object
         * @return seconds since Mac-Epoch
         */
        @JvmStatic
        fun convert(date: Date) = date.time / 1000L + 2082844800L
    }



}
