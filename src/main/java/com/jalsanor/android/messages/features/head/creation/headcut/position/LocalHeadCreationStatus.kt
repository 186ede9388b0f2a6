/*
 * States for creating a head locally. Two are markers: idle and in progress. The others carry ids:
 * a template and head id pair for the registration and person cases, or a person and head id pair
 * once created. The rest are a jaw-cut prompt tied to a HeadCreationFlow, and a failure with its
 * throwable.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow

sealed class LocalHeadCreationStatus {
        object Idle : LocalHeadCreationStatus()

        object InProgress : LocalHeadCreationStatus()
        object SavedLocalHeadForProfile : LocalHeadCreationStatus()


        data class Registration(
            val headTemplateId:Long,
            val headId: Long
        ) : LocalHeadCreationStatus()

        data class CreatePerson(
            val headTemplateId:Long,
            val headId: Long
        ) : LocalHeadCreationStatus()


        data class CreatedForPerson(
            val personId: Long,
            val headId: Long
        ) : LocalHeadCreationStatus()

        data class AskJawCut(
            val headId: Long,
            val flow: HeadCreationFlow
        ) : LocalHeadCreationStatus()

        data class Failed(val th: Throwable) : LocalHeadCreationStatus()
    }
