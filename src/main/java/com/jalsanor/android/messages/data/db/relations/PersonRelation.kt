/*
 * Loads a person row with every head whose person_id matches its Id, each head carrying its own
 * matched jaw through HeadRelation.
 */
package com.jalsanor.android.messages.data.db.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.PersonEntity

data class PersonRelation(
    @Embedded val personEntity: PersonEntity,
    @Relation(parentColumn = "Id", entityColumn = "person_id", entity = HeadEntity::class)
    val headRelations: List<HeadRelation>
)
