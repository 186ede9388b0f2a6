/*
 * Loads a user row with its subscriptions and identities, both gathered by matching the user's Id
 * to each child's user_id column.
 */
package com.jalsanor.android.messages.data.db.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.jalsanor.android.messages.data.db.entities.IdentityEntity
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity
import com.jalsanor.android.messages.data.db.entities.UserEntity

/**
 * Room fills each list as empty, not null, when no child rows match.
 */
data class UserRelation(
    @Embedded
    val userEntity: UserEntity,
    @Relation(parentColumn = "Id", entityColumn = "user_id")
    val subscriptionEntities: List<SubscriptionEntity>,
    @Relation(parentColumn = "Id", entityColumn = "user_id")
    val identityEntities: List<IdentityEntity>
)
