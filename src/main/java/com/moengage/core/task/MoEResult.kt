package com.moengage.core.task

import android.util.TypedValue
import androidx.navigation.NavType
import com.moengage.core.model.MoERequestFailure
import org.xmlpull.v1.XmlPullParserException

/**
 * Either a successful payload or a request failure.
 */
public sealed class MoEResult {

    public data class Success(val data: Any) : MoEResult()

    public data class Failure(val error: MoERequestFailure) : MoEResult()

    companion object {
        @JvmStatic
        @Throws(XmlPullParserException::class)
        internal fun checkNavType(
            value: TypedValue,
            existingType: NavType<*>?,
            unknownType: NavType<*>?,
            expectedType: String,
            actualType: String
        ): NavType<*>? {
            var type: NavType<*>?
            type = if (existingType != null && existingType != unknownType) {
                throw XmlPullParserException(
                    "Type is $expectedType but found $actualType: ${value.data}"
                )
            } else {
                existingType
            }
            // Gives unknownType whenever no exception is thrown, because existingType is then
            // either null or equal to it.
            return type ?: unknownType
        }
    }
}
