/*
 * Holds one named user attribute whose value can be of any type; AnySerializer handles that value
 * when serializing, and the level defaults to PROJECT. toString prints array values by their
 * contents, because calling an array's own toString shows only its type and identity hash.
 */
package com.moengage.core.internal.model

import com.moengage.core.internal.serializers.AnySerializer
import com.moengage.core.model.data.UserAttributeLevel
import kotlinx.serialization.Serializable

@Serializable
internal data class Attribute(
    val name: String,
    @Serializable(with = AnySerializer::class) val value: Any,
    val attributeType: AttributeType,
    val attributeLevel: UserAttributeLevel = UserAttributeLevel.PROJECT
) {

    // A custom toString method is defined to handle array type since default toString method does not handle arrays.
    override fun toString(): String {
        // Each primitive array type needs its own branch because contentToString is defined
        // separately for each one. For example, IntArray of 1 and 2 prints as [1, 2]. BooleanArray
        // and CharArray fall to the else branch.
        val value = when (value) {
            is FloatArray -> value.contentToString()
            is IntArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is Array<*> -> value.contentToString()
            else -> value.toString()
        }
        return "Attribute(name='$name', value=$value, attributeType=$attributeType, attributeLevel=$attributeLevel)"
    }
}
