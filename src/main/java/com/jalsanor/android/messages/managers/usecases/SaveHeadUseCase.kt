package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.JawRepository

/**
 * Stores a head the server has just created over its local copy, with the server's jaw.
 */
class SaveHeadUseCase(
    val headsRepository: HeadsRepository,
    val jawRepository: JawRepository
) {
    /**
     * The local id, person link and fields of [local] stay; the server fields come from [posted].
     * Returns the head as stored.
     */
    fun saveHead(local: Head, posted: Head): Head {
        val saved = headsRepository.upsertLocalWhenSaved(local, posted, headsRepository.findPersonIdForHeadId(local.id))
        jawRepository.upsert(local.jaw, posted.jaw, saved.id)
        return headsRepository.find(saved.id)!!
    }
}
