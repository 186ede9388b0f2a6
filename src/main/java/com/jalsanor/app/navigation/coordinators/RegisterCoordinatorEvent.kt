/*
 * Four immutable event payloads sit under a sealed base, so a when over them can be exhaustive.
 * Each data class gets equality and copy from its fields.
 */
package com.jalsanor.app.navigation.coordinators

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow

sealed class RegisterCoordinatorEvent {
    /**
     * requestCode defaults to 2001 when omitted, and the credentials may be null.
     */
    data class ExistingUserLogin(val convertAnonymous: Boolean, val email: String?, val password: String?, val requestCode: Int = 2001, val authSource: String?): RegisterCoordinatorEvent()
    data class Login(val convertAnonymous: Boolean, val card: Card?, val castCount: Int?, val castings: HashMap<*, *>?, val categoryName: String?, val email: String? = null, val password: String? = null, val authSource: String?): RegisterCoordinatorEvent()
    /**
     * flow defaults to the Registration singleton.
     */
    data class RegistrationSuccess(val convertAnonymous: Boolean, val card: Card?, val castCount: Int?, val castings: HashMap<*, *>?, val categoryName: String?, val flow: HeadCreationFlow = HeadCreationFlow.Registration.INSTANCE): RegisterCoordinatorEvent()
    /**
     * requestCode defaults to 2163, and sharedHeadId must be given.
     */
    data class PostShareRegistration(val requestCode: Int = 2163, val sharedMessage: Message?, val sharedHeadId: Long): RegisterCoordinatorEvent()
}
