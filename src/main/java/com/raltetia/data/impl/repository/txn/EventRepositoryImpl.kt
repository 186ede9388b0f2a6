package com.raltetia.data.impl.repository.txn

import com.raltetia.core.model.event.EventRequestModel
import java.security.MessageDigest

/**
 * This gives the SHA-256 of the joined fields as 64 lowercase hex characters. The instance id and
 * metadata never affect it.
 */
fun EventRequestModel.getHashString(): String = buildString {
    with(this@getHashString) {
        append(sessionId)
        append(eventType)
        append(parentGuid)
        append(token)
        append(pageInstanceGuid)
        append(objectDataModel)
        append(attributes)
    }
}
    .toByteArray(Charsets.UTF_8)
    .let { MessageDigest.getInstance("SHA-256").digest(it) }
    .joinToString("") { "%02x".format(it) }
