/*
 * Auth request for the assertion grant, naming a provider; token and secret default to null when
 * omitted.
 */
package com.jalsanor.android.messages.api.model.user

import com.google.gson.annotations.SerializedName

data class SocialAuthRequest(@SerializedName("provider") val provider: String,
                             @SerializedName("token") val token: String? = null,
                             @SerializedName("secret") val secret: String? = null)
    : AuthRequest(AuthRequest.GrantType.ASSERTION)
