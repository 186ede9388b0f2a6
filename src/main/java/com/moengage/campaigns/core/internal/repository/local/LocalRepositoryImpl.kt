/*
 * Stores the universal link clicks for one SDK instance in SharedPreferences as a single JSON
 * array string. It also stores a counter of the last click id given out, the previous user
 * identifiers as a JSON object string, and the time they changed. Each click method takes the
 * shared lock, decodes the whole array through readClicks, changes the list in memory and stores
 * it again through writeClicks. The identifier methods write their own keys without the lock.
 */
package com.moengage.campaigns.core.internal.repository.local

import android.content.Context
import com.moengage.campaigns.core.internal.repository.entity.ulink.UniversalLinkClickMetaEntity
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * What the campaigns core module keeps for one SDK instance: the universal link clicks waiting to
 * be sent, oldest first, and the user's previous identifiers with the time they changed.
 */
internal class LocalRepositoryImpl(context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl"

    /**
     * The file name ends with the instance id, so two SDK instances in one app never read each
     * other's clicks or identifiers.
     */
    private val preferences = context.applicationContext.getSharedPreferences(
        "pref_moe_campaigns_core_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    /**
     * Guards each read-modify-write of the click list and id counter; without it two concurrent
     * adds could read the same list and the later write would drop the earlier click.
     */
    private val lock = Any()

    /**
     * Stores the click under a new id and returns that id.
     */
    fun addUniversalLinkClick(entity: UniversalLinkClickMetaEntity): Int {
        sdkInstance.logger.print { "$tag addUniversalLinkClick(): $entity" }
        synchronized(lock) {
            // With no stored counter the first id is 0 + 1 = 1, then 2, 3 and so on.
            val id = preferences.getInt(KEY_LAST_CLICK_ID, 0) + 1
            writeClicks(readClicks() + entity.copy(id = id))
            preferences.edit().putInt(KEY_LAST_CLICK_ID, id).apply()
            return id
        }
    }

    fun getUniversalLinkClick(): List<UniversalLinkClickMetaEntity> {
        sdkInstance.logger.print { "$tag getUniversalLinkClick(): " }
        return synchronized(lock) { readClicks() }
    }

    fun updateUniversalLinkClick(entity: UniversalLinkClickMetaEntity) {
        sdkInstance.logger.print { "$tag updateUniversalLinkClick(): $entity" }
        synchronized(lock) {
            // Each stored click whose id equals entity.id is replaced whole; if none matches, the
            // same list is written back unchanged.
            writeClicks(readClicks().map { if (it.id == entity.id) entity else it })
        }
    }

    /**
     * Returns the number of clicks deleted.
     */
    fun deleteUniversalLinkClick(id: Int): Int {
        sdkInstance.logger.print { "$tag deleteUniversalLinkClick(): $id" }
        synchronized(lock) {
            val clicks = readClicks()
            val remaining = clicks.filter { it.id != id }
            writeClicks(remaining)
            // For stored ids 1, 2 and 3, deleting 2 leaves two clicks and returns 3 - 2 = 1; an
            // unknown id returns 0.
            return clicks.size - remaining.size
        }
    }

    fun deleteUniversalLinkClicks() {
        sdkInstance.logger.print { "$tag deleteUniversalLinkClicks(): " }
        // Only the click list is removed; the id counter stays, so the next add continues after
        // the last id given rather than starting again at 1.
        synchronized(lock) { preferences.edit().remove(KEY_CLICKS).apply() }
    }

    fun savePreviousUserIdentifiers(identifiers: Map<String, Any?>) {
        sdkInstance.logger.print { "$tag savePreviousUserIdentifiers(): $identifiers" }
        // Each value is stored as its toString text and a null value as JSON null, so a number 42
        // reads back as the string "42".
        val json = JsonObject(identifiers.mapValues { JsonPrimitive(it.value?.toString()) })
        preferences.edit().putString(KEY_PREVIOUS_IDENTIFIERS, json.toString()).apply()
    }

    fun removePreviousUserIdentifiers() {
        sdkInstance.logger.print { "$tag removePreviousUserIdentifiers(): " }
        preferences.edit().remove(KEY_PREVIOUS_IDENTIFIERS).apply()
    }

    fun saveUserIdentifierUpdateTime(updateTime: Long) {
        sdkInstance.logger.print { "$tag saveUserIdentifierUpdateTime(): $updateTime" }
        preferences.edit().putLong(KEY_IDENTIFIERS_UPDATE_TIME, updateTime).apply()
    }

    fun removeUserIdentifierUpdateTime() {
        sdkInstance.logger.print { "$tag removeUserIdentifierUpdateTime(): " }
        preferences.edit().remove(KEY_IDENTIFIERS_UPDATE_TIME).apply()
    }

    private fun readClicks(): List<UniversalLinkClickMetaEntity> {
        val stored = preferences.getString(KEY_CLICKS, null) ?: return emptyList()
        return try {
            // Every element must be an object with all five keys; a missing key or wrong value
            // type throws, and the catch then discards the entire list, not only that entry.
            Json.parseToJsonElement(stored).jsonArray.map {
                val click = it.jsonObject
                UniversalLinkClickMetaEntity(
                    click.getValue("id").jsonPrimitive.int,
                    click.getValue("click_timestamp").jsonPrimitive.long,
                    click.getValue("campaign_info").jsonPrimitive.content,
                    click.getValue("debug_meta").jsonPrimitive.content,
                    click.getValue("meta").jsonPrimitive.content
                )
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag getUniversalLinkClick(): " }
            // An add, update or delete that follows an unreadable read writes back from this empty
            // list, replacing the stored text.
            emptyList()
        }
    }

    private fun writeClicks(clicks: List<UniversalLinkClickMetaEntity>) {
        val json = JsonArray(clicks.map {
            JsonObject(
                mapOf(
                    "id" to JsonPrimitive(it.id),
                    "click_timestamp" to JsonPrimitive(it.clickTimestamp),
                    "campaign_info" to JsonPrimitive(it.campaignInfo),
                    "debug_meta" to JsonPrimitive(it.debugMeta),
                    "meta" to JsonPrimitive(it.meta)
                )
            )
        })
        preferences.edit().putString(KEY_CLICKS, json.toString()).apply()
    }

    private companion object {
        const val KEY_CLICKS = "universal_link_clicks"
        const val KEY_LAST_CLICK_ID = "universal_link_click_last_id"
        const val KEY_PREVIOUS_IDENTIFIERS = "campaigns_core_previous_identifiers"
        const val KEY_IDENTIFIERS_UPDATE_TIME = "campaigns_core_identifiers_update_time"
    }
}
