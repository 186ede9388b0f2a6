package com.jalsanor.android.messages.data.db.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity

/**
 * Joins the head's jaw column to the jaw's remote_id; null when no jaw row matches.
 */
data class HeadRelation(
    @Embedded val headEntity: HeadEntity,
    @Relation(parentColumn = "jaw", entityColumn = "remote_id")
    val jawEntity: JawEntity?
)
