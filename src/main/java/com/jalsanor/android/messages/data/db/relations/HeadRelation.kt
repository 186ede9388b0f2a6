package com.jalsanor.android.messages.data.db.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity

/**
 * Joins the head's Id to the jaw's head_id; null when no jaw row matches.
 */
data class HeadRelation(
    @Embedded val headEntity: HeadEntity,
    @Relation(parentColumn = "Id", entityColumn = "head_id")
    val jawEntity: JawEntity?
)
