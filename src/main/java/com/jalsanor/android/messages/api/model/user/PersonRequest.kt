/*
 * Holds the body sent to create or update a person and turns it into nested JSON through a Gson
 * serializer. The secondary constructors copy fields from a Person, format its dates with
 * JJLog.formatToRemoteString, and differ in which head ids they collect and in how they handle a
 * missing default head. Serializer.serialize wraps everything in a top-level "data" object. Each
 * private writer then fills the JsonObject or JsonArray its caller has just created, so the
 * nesting of calls mirrors the nesting of the output.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.utilities.JJLog
import java.lang.reflect.Type

@Keep
data class PersonRequest(
    val headIds: List<String>,
    val name: String,
    val relation: String,
    val birthday: String?,
    val anniversary: String?,
    val personId: String?,
    val defaultHeadId: String?
) {

    /**
     * Output for personId "p1" and headIds ["h1"]:
     * {"data":{"type":"people","id":"p1","attributes":{"name":…,"relation":…},"relationships":{"heads":{"data":[{"id":"h1","type":"heads"}]}}}}.
     */
    class Serializer : JsonSerializer<PersonRequest> {

        override fun serialize(
            src: PersonRequest, typeOfSrc: Type, context: JsonSerializationContext
        ): JsonElement {
            return JsonObject().apply {
                add("data", JsonObject().apply {
                    writeResource(src, this)
                })
            }
        }

        private fun writeResource(request: PersonRequest, obj: JsonObject) {
            obj.addProperty("type", "people")
            // A null personId drops the id key entirely rather than writing JSON null; birthday
            // and anniversary below follow the same rule.
            request.personId?.also {
                obj.addProperty("id", it)
            }
            obj.add("attributes", JsonObject().apply {
                writeAttributes(request, this)
            })
            obj.add("relationships", JsonObject().apply {
                writeRelationships(request, this)
            })
        }

        private fun writeAttributes(request: PersonRequest, obj: JsonObject) {
            with(obj) {
                addProperty("name", request.name)
                addProperty("relation", request.relation)
                request.birthday?.also {
                    addProperty("birthday", it)
                }
                request.anniversary?.also {
                    addProperty("anniversary", it)
                }
            }
        }

        private fun writeRelationships(request: PersonRequest, obj: JsonObject) {
            with(obj) {
                add("heads", JsonObject().apply {
                    writeHeads(request, this)
                })
            }
        }

        private fun writeHeads(request: PersonRequest, obj: JsonObject) {
            // An empty headIds list still yields "heads":{"data":[]}, so the relationship key is
            // present in every request.
            obj.add("data", JsonArray().apply {
                writeHeadData(request, this)
            })
        }

        private fun writeHeadData(request: PersonRequest, array: JsonArray) {
            request.headIds.forEach {
                array.add(JsonObject().apply {
                    writeHead(it, this)
                })
            }
        }

        /**
         * Writes id only when it is non-null, and type in every case. headIds holds non-null
         * strings, so every entry built from it carries an id.
         */
        private fun writeHead(id: String?, obj: JsonObject) {
            if (id != null) {
                obj.addProperty("id", id)
            }
            obj.addProperty("type", "heads")
        }

    }

    /**
     * Throws if person.defaultHead is null. Sends no head ids, and dates use formatToRemoteString
     * like the other constructors.
     */
    constructor(person: Person)
        : this(
        emptyList(),
        person.name,
        person.relation,
        person.birthday?.let(JJLog::formatToRemoteString),
        person.anniversary?.let(JJLog::formatToRemoteString),
        person.remoteId,
        person.defaultHead!!.remoteId
    )

    /**
     * Sends at most one head id, because listOfNotNull returns an empty list when head.remoteId is
     * null. A null defaultHead throws a NullPointerException here, as in the Person-only
     * constructor.
     */
    constructor(person: Person, head: Head)
        : this(
        listOfNotNull(head.remoteId),
        person.name,
        person.relation,
        person.birthday?.let(JJLog::formatToRemoteString),
        person.anniversary?.let(JJLog::formatToRemoteString),
        person.remoteId,
        person.defaultHead!!.remoteId
    )

    /**
     * Heads without a remoteId are skipped, so the list can be shorter than heads. Unlike the
     * other constructors, a missing defaultHead or remoteId becomes an empty string instead of
     * throwing.
     */
    constructor(person: Person, heads: List<Head>)
        : this(
        heads.mapNotNull { it.remoteId },
        person.name,
        person.relation,
        person.birthday?.let(JJLog::formatToRemoteString),
        person.anniversary?.let(JJLog::formatToRemoteString),
        person.remoteId,
        person.defaultHead?.remoteId ?: ""
    )

}
