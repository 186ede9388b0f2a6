package com.moengage.analytics.result

/**
 * Contains the identity for which the SDK is tracking user related info.
 * */
data class UserIdentityResult(
    @JvmField val identity: String
)
