/*
 * Generic Gson holder that unwraps a JSON object's "data" field.
 */
package com.jalsanor.android.messages.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataWrapper<T>(
    @SerializedName("data")
    var data: T
)
