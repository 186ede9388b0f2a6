/*
 * Loads head template entities from the DAO and fills their detectedFaces list by decoding the
 * stored JSON text with Gson. The one-shot lookup and the LiveData path follow the same rule: null
 * or empty raw text gives an empty list, and anything else is decoded as a list of
 * DetectedFaceInfo. The one-shot lookup never throws out of its try block. Any failure there
 * returns a freshly built fallback entity.
 */
package com.jalsanor.android.messages.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo

import java.util.Date

class HeadTemplatesRepository
constructor(
    val headTemplateDao: HeadTemplateDao_Impl,
    val gson: Gson
) {

    fun findById(id: Long): HeadTemplateEntity {
        return try {
            // The anonymous TypeToken keeps the generic list type, so Gson builds DetectedFaceInfo
            // elements instead of untyped maps.
            val collectionType = object : TypeToken<List<DetectedFaceInfo?>?>() {}.getType()
            val headTemplateEntity = headTemplateDao.findById(id)
            // The !! makes a missing row throw, and the catch below turns that into the fallback
            // entity.
            if (headTemplateEntity!!.detectedFacesRaw.isNullOrEmpty()) {
                headTemplateEntity.detectedFaces = listOf()
            } else {
                headTemplateEntity.detectedFaces = gson.fromJson(
                    headTemplateEntity.detectedFacesRaw,
                    collectionType
                )
            }
            headTemplateEntity
        } catch (e: Exception) {
            // This fallback covers a missing row and malformed JSON alike. It is built from the
            // first Mask constant and the current time.
            HeadTemplateEntity(HeadTemplateEntity.HeadFlow(0L, "", ""), Mask.values()[0], Date())
        }
    }

    // Parses the stored detected faces on every emitted entity
    fun findByIdLiveData(id: Long): LiveData<HeadTemplateEntity> =
        headTemplateDao.findByIdLiveData(id).map { headTemplateEntity ->
            val detectedFacesListType = object : TypeToken<List<DetectedFaceInfo?>?>() {}.getType()
            // The map runs on every emission, so the JSON is decoded again on each update, and the
            // emitted entity is changed in place.
            if (headTemplateEntity.detectedFacesRaw.isNullOrEmpty()) {
                headTemplateEntity.detectedFaces = listOf()
            } else {
                headTemplateEntity.detectedFaces = gson.fromJson(
                    headTemplateEntity.detectedFacesRaw,
                    detectedFacesListType
                )
            }
            headTemplateEntity
        }
}
