/*
 * Auth request for the refresh-token grant, sending the token as "refresh_token".
 */
package com.jalsanor.android.messages.api.model.user

import com.google.gson.annotations.SerializedName

data class RefreshTokenAuthRequest(@SerializedName("refresh_token") val refreshToken: String)
    : AuthRequest(AuthRequest.GrantType.REFRESH_TOKEN)
