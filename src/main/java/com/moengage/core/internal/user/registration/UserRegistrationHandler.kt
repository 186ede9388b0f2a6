package com.moengage.core.internal.user.registration

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/**
 * The registered user's handler of an SDK instance, made once the instance finds its user
 * registered and kept per instance id by CoreInstanceProvider.
 */
internal class UserRegistrationHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
)
