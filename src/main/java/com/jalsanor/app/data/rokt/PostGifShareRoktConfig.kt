/*
 * Gson-mapped settings that nest a display flag per user type and a frequency per content type,
 * read through frequencyFor.
 */
package com.jalsanor.app.data.rokt

import com.google.gson.annotations.SerializedName

data class PostGifShareRoktConfig(
    @SerializedName("user_type")
    val userTypes: Map<String, UserType>? = null,
) {

    companion object {
        /**
         * Has no user types, so frequencyFor always returns null on it.
         */
        val EMPTY = PostGifShareRoktConfig()
    }

    data class UserType(
        @SerializedName("display")
        val display: Boolean = false,
        @SerializedName("content_type")
        val contentTypes: Map<String, ContentType>? = null,
    )

    data class ContentType(
        @SerializedName("frequency")
        val frequency: Int? = null,
    )

    /**
     * Returns null when the user type or content type is missing, display is false, or frequency
     * is absent or negative; e.g. -1 gives null and 0 gives 0.
     */
    fun frequencyFor(type: RoktUserType, contentType: RoktContentType): Int? {
        return userTypes?.get(type.key)?.run {
            if (display) {
                contentTypes?.get(contentType.key)?.frequency
                    ?.takeIf { it >= 0 }
            } else {
                null
            }
        }
    }


}
