/*
 * Auth request for the password grant, carrying username and password under Gson-serialized field
 * names.
 */
package com.jalsanor.android.messages.api.model.user

import com.google.gson.annotations.SerializedName

data class PasswordAuthRequest(@SerializedName("username") val username: String,
                               @SerializedName("password") val password: String)
    : AuthRequest(AuthRequest.GrantType.PASSWORD)
