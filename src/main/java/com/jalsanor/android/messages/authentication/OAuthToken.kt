package com.jalsanor.android.messages.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The token pair the API's /v1/oauth/token endpoint returns. createdAt and expiresIn are in
 * seconds, as the server sends them.
 */
@Keep
class OAuthToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("token_type")
    var tokenType: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long = 0

    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("user_id")
    var userId: String? = null

    /**
     * True once createdAt + expiresIn has passed.
     */
    val isExpired: Boolean
        get() = (createdAt + expiresIn) * 1000L <= System.currentTimeMillis()
}
