package com.jalsanor.android.messages.data.domain.mappers

import com.jalsanor.android.messages.api.model.user.HeadResponse
import com.jalsanor.android.messages.api.model.user.IdentityResponse
import com.jalsanor.android.messages.api.model.user.JawResponse
import com.jalsanor.android.messages.api.model.user.MakeResponse
import com.jalsanor.android.messages.api.model.user.PersonResponse
import com.jalsanor.android.messages.api.model.user.SubscriptionResponse
import com.jalsanor.android.messages.api.model.user.UserResponse
import com.jalsanor.android.messages.data.db.entities.EventEntity
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.IdentityEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity
import com.jalsanor.android.messages.data.db.entities.UserEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import com.jalsanor.android.messages.data.db.relations.UserRelation
import com.jalsanor.android.messages.data.domain.Event
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Identity
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.data.domain.Make
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.Subscription
import com.jalsanor.android.messages.data.domain.User

import java.util.Date

// User

fun UserResponse.toUser(): User = User(
    remoteId = remoteId ?: "",
    email = email ?: "",
    firstName = firstName ?: "",
    isPaid = isPaid,
    identities = identities.map { it.toIdentity() },
    subscriptions = subscriptions.map { it.toSubscription() }
)

/**
 * The entity constructor takes no id, so it is copied afterwards. This keeps the existing row
 * identity when saving.
 */
fun User.toEntity() = UserEntity(
    remoteId = remoteId,
    email = email,
    name = firstName,
    isPaid = isPaid
).also { it.id = id }

/**
 * Subscriptions are sorted by endAt ascending, so the last element is the one ending latest.
 */
fun UserRelation.toUser() = User(
    id = this.userEntity.id,
    remoteId = this.userEntity.remoteId ?: "",
    email = this.userEntity.email,
    firstName = this.userEntity.name,
    isPaid = this.userEntity.isPaid,
    identities = this.identityEntities.map { it.toIdentity() },
    subscriptions = this.subscriptionEntities.map { it.toSubscription() }.sortedBy { it.endAt }
)

// Subscription

fun SubscriptionResponse.toSubscription() = Subscription(
    remoteId = remoteId ?: "",
    status = status?.toStatus() ?: Subscription.Status.UNKNOWN,
    isActive = active ?: false,
    paymentProvider = paymentProvider ?: "",
    endAt = endAt ?: Date(0)
)

/**
 * valueOf matches by constant name and throws IllegalArgumentException on no match. Both enums
 * must keep identical constant names.
 */
fun SubscriptionResponse.Status.toStatus(): Subscription.Status =
    Subscription.Status.valueOf(name)

fun Subscription.toEntity(userId: Long) = SubscriptionEntity(
    remoteId = remoteId,
    status = status.toEntity(),
    isActive = isActive,
    paymentProvider = paymentProvider,
    endAt = endAt,
    userId = userId
).also { it.id = id }

/**
 * Same name-matching rule: every Subscription.Status constant needs a StatusEntity constant with
 * the same name.
 */
fun Subscription.Status.toEntity(): SubscriptionEntity.StatusEntity =
    SubscriptionEntity.StatusEntity.valueOf(name)

fun SubscriptionEntity.toSubscription() = Subscription(
    id = id,
    remoteId = remoteId ?: "",
    status = status.toStatus(),
    isActive = isActive,
    paymentProvider = paymentProvider,
    endAt = endAt
)

/**
 * Throws IllegalArgumentException if a stored status name no longer exists in Subscription.Status.
 */
fun SubscriptionEntity.StatusEntity.toStatus(): Subscription.Status =
    Subscription.Status.valueOf(name)

// Identity

fun IdentityResponse.toIdentity(): Identity = Identity(
    provider = provider ?: "",
    providerUid = providerUid ?: "",
    remoteId = remoteId
    )

fun IdentityEntity.toIdentity(): Identity = Identity(
    id = id,
    remoteId = remoteId ?: "",
    provider = provider,
    providerUid = providerUid
)

/**
 * A null userId is stored as 0, not null.
 */
fun Identity.toEntity(userId: Long? = null) = IdentityEntity(
    remoteId,
    userId ?: 0,
    provider,
    providerUid,
    "",
    ""
).also { it.id = id }

// Head

fun HeadResponse.toHead(): Head = Head(
    remoteId = id ?: "",
    imageUrl = asset ?: "",
    jaw = jaw?.toJaw() ?: Jaw(),
    person = person?.toPerson(),
    createdAt = Date(createdAt ?: System.currentTimeMillis())
)

// Jaw

fun JawResponse.toJaw(): Jaw = Jaw(
    0L,
    id ?: "",
    svg ?: "",
    0,
    0
)

// Person

fun PersonResponse.toPerson(): Person = Person(
    remoteId = id ?: "",
    name = name ?: "",
    relation = relation ?: ""
)

/**
 * A missing jaw becomes a default Jaw(), while a missing person stays null.
 */
fun HeadRelation.toHead(): Head {
    return Head(
        headEntity.id,
        headEntity.remoteId ?: "",
        headEntity.imageUrl,
        headEntity.deleted,
        jawEntity?.toJaw() ?: Jaw(),
        personEntity?.toPerson(),
        headEntity.createdAt
    )
}

fun JawEntity.toJaw(): Jaw {
    return Jaw(id, remoteId ?: "", svg)
}

fun PersonEntity.toPerson(): Person {
    return Person(id, remoteId ?: "", name, relation, isHidden = isHidden, isDeleted = deleted)
}

/**
 * A null headId is stored as 0.
 */
fun Jaw.toEntity(headId: Long? = null) = JawEntity(
    remoteId = remoteId,
    headId = headId ?: 0,
    svg = svg
).also { it.id = id }

/**
 * A null headId is stored as 0, the same as for jaws.
 */
fun Person.toEntity(headId: Long? = null) = PersonEntity(
    remoteId = remoteId,
    headId = headId ?: 0,
    name = name,
    relation = relation,
    isHidden = isHidden,
    deleted = isDeleted
).also { it.id = id }

fun Head.toEntity() = HeadEntity(
    remoteId = remoteId,
    imageUrl = imageUrl, deleted = isDeleted, createdAt = createdAt
).also { it.id = id }

// Event

fun EventEntity.toEvent() = Event(
    id = id,
    startDate = startDate,
    expiresDate = expiresDate,
    kind = Event.Kind.valueOf(kind.name),
    status = Event.Status.valueOf(status.name),
    payload = payload
)

/**
 * Events of kind UNKNOWN are never mapped to an entity. Passing one throws IllegalStateException
 * instead of building a row.
 */
fun Event.toEntity(): EventEntity = if (kind == Event.Kind.UNKNOWN) {
    throw IllegalStateException("Cannot delete event $this of UNKNOWN type")
} else {
    EventEntity(
        startDate = startDate,
        expiresDate = expiresDate,
        kind = EventEntity.KindEntity.valueOf(kind.name),
        status = EventEntity.StatusEntity.valueOf(status.name),
        payload = payload
    ).also {
        it.id = id
    }
}

// make

fun MakeResponse.toMake():Make {
    return Make(id, status.toMakeStatus(), template.toMakeTemplate())

}

fun MakeResponse.TemplateResponse.toMakeTemplate() :Make.Template {
    return Make.Template(id, templateGroupSlug)
}

fun MakeResponse.StatusResponse.toMakeStatus(): Make.Status {
    // Throws IllegalArgumentException for any StatusResponse name missing from Make.Status.
    return Make.Status.valueOf(name)
}
