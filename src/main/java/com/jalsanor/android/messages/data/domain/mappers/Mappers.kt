/*
 * Converts user, subscription, identity, head, jaw, person and make data between server responses,
 * stored entity and relation rows, and the app's domain models. Response mappers fill missing text
 * with empty strings, a missing active flag with false, and missing dates with Date(0) or the
 * current time. Entity mappers carry the local row id both ways, and relation mappers build the
 * parent before attaching the child rows loaded with it. Statuses cross layers by enum constant
 * name, and stored head templates are decoded back into a head-creation flow.
 */
package com.jalsanor.android.messages.data.domain.mappers

import com.jalsanor.android.messages.api.model.user.HeadResponse
import com.jalsanor.android.messages.api.model.user.IdentityResponse
import com.jalsanor.android.messages.api.model.user.JawResponse
import com.jalsanor.android.messages.api.model.user.MakeResponse
import com.jalsanor.android.messages.api.model.user.PersonResponse
import com.jalsanor.android.messages.api.model.user.SubscriptionResponse
import com.jalsanor.android.messages.api.model.user.UserResponse
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.db.entities.IdentityEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity
import com.jalsanor.android.messages.data.db.entities.`SubscriptionEntity$StatusEntity`
import com.jalsanor.android.messages.data.db.entities.UserEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import com.jalsanor.android.messages.data.db.relations.PersonRelation
import com.jalsanor.android.messages.data.db.relations.UserRelation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Identity
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.data.domain.Make
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.Subscription
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.utilities.DateUtils
import com.jalsanor.app.data.domain.Template

import java.util.Date

// User

fun UserResponse.toUser(): User = User(
    remoteId = remoteId ?: "",
    email = email ?: "",
    firstName = firstName ?: "",
    isPaid = isPaid,
    identities = identities.map { it.toIdentity() },
    subscriptions = subscriptions.map { it.toSubscription() },
    role = role ?: "",
    dataSaleOptedOut = dataSaleOptedOut
)

/**
 * Keeps the id, so saving an existing user updates its row.
 */
fun User.toEntity() = UserEntity(
    id = id,
    remoteId = remoteId,
    email = email,
    name = firstName,
    isPaid = isPaid,
    role = role,
    dataSaleOptedOut = dataSaleOptedOut
)

/**
 * Leaves identities and subscriptions at User's defaults; UserRelation.toUser builds on this and
 * fills both from the joined rows.
 */
fun UserEntity.toUser() = User(
    id = id,
    remoteId = remoteId ?: "",
    email = email ?: "",
    firstName = name ?: "",
    isPaid = isPaid,
    role = role ?: "",
    dataSaleOptedOut = dataSaleOptedOut
)

/**
 * Subscriptions are sorted by endAt ascending, so the one ending last comes last; sortedBy is
 * stable, so equal end dates keep their stored order. Identities keep the order the relation
 * returned.
 */
fun UserRelation.toUser() = userEntity.toUser().copy(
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
 * Matches by constant name: every response status needs a Subscription.Status constant with the
 * same name, or valueOf throws IllegalArgumentException. The two entity status conversions below
 * work the same way.
 */
fun SubscriptionResponse.Status.toStatus(): Subscription.Status =
    Subscription.Status.valueOf(name)

/**
 * Positional arguments, so their order must follow SubscriptionEntity's constructor. A null
 * paymentProvider or endAt is stored as an empty string or Date(0), the same fallbacks the
 * response mapper uses; userId is the owning user's local row id.
 */
fun Subscription.toEntity(userId: Long) = SubscriptionEntity(
    id,
    remoteId,
    status.toEntity(),
    isActive,
    paymentProvider ?: "",
    endAt ?: Date(0),
    userId
)

fun Subscription.Status.toEntity(): `SubscriptionEntity$StatusEntity` =
    `SubscriptionEntity$StatusEntity`.valueOf(name)

/**
 * Keeps the local id; only a null remoteId is replaced, with an empty string.
 */
fun SubscriptionEntity.toSubscription() = Subscription(
    id = id,
    remoteId = remoteId ?: "",
    status = status.toStatus(),
    isActive = isActive,
    paymentProvider = paymentProvider,
    endAt = endAt
)

fun `SubscriptionEntity$StatusEntity`.toStatus(): Subscription.Status =
    Subscription.Status.valueOf(name)

// Identity

fun IdentityResponse.toIdentity(): Identity = Identity(
    id = 0,
    provider = provider ?: "",
    providerUid = providerUid ?: "",
    remoteId = remoteId
)

/**
 * Keeps the local id, unlike the response mapper, which sets 0; a null remoteId becomes an empty
 * string.
 */
fun IdentityEntity.toIdentity(): Identity = Identity(
    id = id,
    remoteId = remoteId ?: "",
    provider = provider,
    providerUid = providerUid
)

/**
 * A null userId is stored as 0, not null. Token and secret are not kept.
 */
fun Identity.toEntity(userId: Long? = null) = IdentityEntity(
    id = id,
    remoteId = remoteId,
    userId = userId ?: 0,
    provider = provider,
    providerUid = providerUid,
    token = "",
    secret = ""
)

// Head

fun HeadResponse.toHead(): Head = Head(
    remoteId = id ?: "",
    imageUrl = asset ?: "",
    jaw = jaw?.toJaw() ?: Jaw(),
    createdAt = Date(createdAt ?: System.currentTimeMillis()),
    isDefault = false,
    isDraft = false,
    personId = person?.id
)

// Jaw

fun JawResponse.toJaw(): Jaw = Jaw(
    0L,
    id ?: "",
    svg ?: ""
)

// Person

fun PersonResponse.toPerson(): Person = Person(
    remoteId = id ?: "",
    name = name ?: "",
    relation = relation ?: "",
    birthday = null,
    anniversary = null,
    isDraft = false
)

/**
 * A missing jaw becomes a default Jaw(). A head not yet on the server keeps a null remoteId.
 */
fun HeadRelation.toHead(): Head {
    // Positional order follows Head's constructor: id, remote id, image url, deleted flag, jaw,
    // creation date, default flag, draft flag, then the person's remote id, which Head.toEntity
    // writes back to remotePersonId.
    return Head(
        headEntity.id,
        headEntity.remoteId,
        headEntity.imageUrl ?: "",
        headEntity.deleted,
        jawEntity?.toJaw() ?: Jaw(),
        headEntity.createdAt,
        headEntity.isDefault,
        headEntity.draft,
        headEntity.remotePersonId
    )
}

/**
 * Null remoteId and svg become empty strings, so a jaw read back never holds null text; the local
 * id is kept.
 */
fun JawEntity.toJaw(): Jaw {
    return Jaw(id, remoteId ?: "", svg ?: "")
}

/**
 * Birthday and anniversary are stored as text in the first of DateUtils' formats. A person not yet
 * on the server keeps a null remoteId, so findLocalOnly still finds it after it is saved again.
 */
fun PersonEntity.toPerson(): Person {
    // The first four arguments are positional: id, remote id, name, relation. A date column that
    // is null stays null.
    return Person(
        id,
        remoteId,
        name,
        relation,
        birthday?.let { DateUtils.tryParseDate(it) },
        anniversary?.let { DateUtils.tryParseDate(it) },
        isHidden = isHidden,
        isDeleted = deleted,
        isDraft = isDraft
    )
}

/**
 * The person with the heads stored for it, in the order the query returned them.
 */
fun PersonRelation.toPerson(): Person =
    personEntity.toPerson().copy(heads = headRelations.mapTo(ArrayList()) { it.toHead() })

/**
 * As with identities, a null headId is stored as 0.
 */
fun Jaw.toEntity(headId: Long? = null) = JawEntity(
    id = id,
    headId = headId ?: 0,
    remoteId = remoteId,
    svg = svg
)

/**
 * Heads are not part of this row; each is stored through Head.toEntity, which takes this person's
 * local id.
 */
fun Person.toEntity() = PersonEntity(
    id = id,
    remoteId = remoteId,
    name = name,
    relation = relation,
    birthday = birthday?.let { DateUtils.sPossibleFormats[0].format(it) },
    anniversary = anniversary?.let { DateUtils.sPossibleFormats[0].format(it) },
    isHidden = isHidden,
    deleted = isDeleted,
    isDraft = isDraft
)

/**
 * personId is the local row id of the head's person; the person's remote id comes from the head.
 */
fun Head.toEntity(personId: Long? = null) = HeadEntity(
    id = id,
    remoteId = remoteId,
    imageUrl = imageUrl,
    deleted = isDeleted,
    createdAt = createdAt,
    isDefault = isDefault,
    personId = personId,
    draft = isDraft,
    remotePersonId = this.personId
)

// Head template

/**
 * The head-creation flow a stored template was made for, the inverse of
 * HeadManager.createHeadTemplate. An empty secondary is a flow without a person; a placeholder
 * template (no flow name) starts the regular flow.
 */
fun HeadTemplateEntity.HeadFlow.toHeadCreationFlow(): HeadCreationFlow {
    // A non-empty secondary that matches no case still yields a template, Undefined, so it leads
    // to a person flow rather than a personless one. For example, main "video" with secondary
    // "cousin" gives PersonFlow.Video(Undefined, personId).
    val personTemplate: PersonTemplate? = when (secondary) {
        "" -> null
        "me" -> PersonTemplate.Me()
        "partner" -> PersonTemplate.Partner()
        "mom" -> PersonTemplate.Mom()
        "dad" -> PersonTemplate.Dad()
        "family" -> PersonTemplate.Family()
        "friend" -> PersonTemplate.Friend()
        "pet" -> PersonTemplate.Pet()
        else -> PersonTemplate.Undefined()
    }
    // Personless flows use the shared INSTANCE objects. ecardRow always gives a person flow, using
    // Undefined when secondary is empty, and registration ignores secondary. For example, main ""
    // with secondary "" falls to else and returns Regular.INSTANCE, while main "" with "mom"
    // returns PersonFlow.Regular(Mom, personId).
    return when (main) {
        "video" -> if (personTemplate == null) HeadCreationFlow.Video.INSTANCE
            else HeadCreationFlow.PersonFlow.Video(personTemplate, personId)
        "ecardRow" -> HeadCreationFlow.PersonFlow.EcardRow(personTemplate ?: PersonTemplate.Undefined())
        "registration" -> HeadCreationFlow.Registration.INSTANCE
        else -> if (personTemplate == null) HeadCreationFlow.Regular.INSTANCE
            else HeadCreationFlow.PersonFlow.Regular(personTemplate, personId)
    }
}

// make

fun MakeResponse.toMake():Make {
    // The id passes through unchanged; the status is matched by name in toMakeStatus, and the
    // template keeps only what toMakeTemplate copies.
    return Make(id, status.toMakeStatus(), template.toMakeTemplate())

}

/**
 * Copies only id and templateGroupSlug; the rest of the template is dropped.
 */
fun Template.toMakeTemplate() :Make.Template {
    return Make.Template(id, templateGroupSlug)
}

/**
 * Needs a Make.Status constant with the same name as each response status, or valueOf throws
 * IllegalArgumentException.
 */
fun MakeResponse.StatusResponse.toMakeStatus(): Make.Status {
    return Make.Status.valueOf(name)
}
