/*
 * Sealed states of creating a head locally; each variant carries the ids, head, person or error
 * its step yields, so observers can branch exhaustively with when.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow

sealed class LocalHeadCreationStatus {
    object Idle : LocalHeadCreationStatus()
    object InProgress : LocalHeadCreationStatus()

    /**
     * Carries the video flow together with the head id, so one value holds both.
     */
    data class AskJawCut(val headId: Long, val flow: HeadCreationFlow.Video) : LocalHeadCreationStatus()

    data class CreateHeadTemplate(val headTemplateId: Long) : LocalHeadCreationStatus()
    object CreateHeadTemplateFailed : LocalHeadCreationStatus()

    object HeadTemplateUpdateSucceed : LocalHeadCreationStatus()

    data class Registration(val headTemplateId: Long, val headId: Long) : LocalHeadCreationStatus()

    data class CreatePerson(val headTemplateId: Long, val head: Head) : LocalHeadCreationStatus()
    /**
     * Unlike CreatePerson, also carries a Person alongside the template id and head.
     */
    data class CreateMe(val headTemplateId: Long, val head: Head, val person: Person) : LocalHeadCreationStatus()
    data class CreatedForPerson(val personId: Long, val headId: Long) : LocalHeadCreationStatus()

    object SavedLocalHeadForProfile : LocalHeadCreationStatus()
    /**
     * Holds the thrown error unchanged.
     */
    data class Failed(val th: Throwable) : LocalHeadCreationStatus()
}
