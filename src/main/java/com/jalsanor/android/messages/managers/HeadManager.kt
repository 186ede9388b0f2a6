/*
 * Manages face heads from template to server copy: it records how a face creation started, builds
 * a local head from that template, posts local-only heads and reports analytics, patches heads,
 * and picks a new default after a delete. createLocalHead and postLocalHead both read a head
 * template by id, so that template row must exist before either stream runs. Reading and writing
 * go through the injected repositories, and the only outside state this class writes is
 * analyticsHelper.totalFacesCount plus the default-head records kept by headsRepository.
 */
package com.jalsanor.android.messages.managers

import com.google.gson.Gson
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.mappers.toHead
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.singular.sdk.Singular
import io.reactivex.Observable
import java.util.Date
import timber.log.Timber

/**
 * Holds no state of its own; every call works through these injected collaborators.
 */
class HeadManager(val analyticsHelper: AnalyticsHelper,
                  val personsRepository: PersonsRepository,
                  val headsRepository: HeadsRepository,
                  val headTemplatesRepository: HeadTemplatesRepository,
                  val saveHeadUseCase: SaveHeadUseCase,
                  val fetchPeopleAndHeadsUseCase: FetchPeopleAndHeadsUseCase,
                  val gson: Gson,
                  val moEngageHelper: MoEngageHelper) {

    /**
     * The entity and its date are built when the method is called, but the database insert runs
     * only when the Observable is subscribed. For example, PersonFlow.Regular with a Mom template
     * and personId 7 gives HeadFlow(7, "regular", "mom").
     */
    fun createHeadTemplate(flow: HeadCreationFlow): Observable<Long> {
        val currentDate = Date()
        // An unlisted flow subtype throws right here, before any Observable is returned.
        val flowName = when (flow) {
            is HeadCreationFlow.PersonFlow.Regular, is HeadCreationFlow.Regular -> "regular"
            is HeadCreationFlow.PersonFlow.Video, is HeadCreationFlow.Video -> "video"
            is HeadCreationFlow.PersonFlow.EcardRow -> "ecardRow"
            is HeadCreationFlow.Registration -> "registration"
            else -> throw NoWhenBranchMatchedException()
        }

        // Flows that are not person flows store an empty person type, and an unlisted person
        // template stores "undefined".
        val personType = if (flow is HeadCreationFlow.PersonFlow) {
            when (flow.personTemplate) {
                is PersonTemplate.Me -> "me"
                is PersonTemplate.Partner -> "partner"
                is PersonTemplate.Mom -> "mom"
                is PersonTemplate.Dad -> "dad"
                is PersonTemplate.Family -> "family"
                is PersonTemplate.Friend -> "friend"
                is PersonTemplate.Pet -> "pet"
                else -> "undefined"
            }
        } else ""

        // Only the Regular and Video person flows give a person id, so EcardRow and the flows that
        // are not person flows get null.
        val personId = when (flow) {
            is HeadCreationFlow.PersonFlow.Regular -> flow.personId
            is HeadCreationFlow.PersonFlow.Video -> flow.personId
            else -> null
        }

        // A personId of 0 is stored as null, the same as having no person. A null personId fails
        // this check and reaches the other branch, which also stores null.
        val headFlow = when (personId == 0L) {
            true -> HeadTemplateEntity.HeadFlow(null, flowName, personType)
            else -> HeadTemplateEntity.HeadFlow(personId, flowName, personType)
        }

        // The starting mask is whichever Mask constant is declared first, so reordering that enum
        // changes new templates.
        return Observable.just(
                HeadTemplateEntity(
                        headFlow,
                        Mask.values()[0],
                        currentDate)
        )
                .map {
                    // Subscribers receive the Long that the DAO insert returns.
                    headTemplatesRepository.headTemplateDao.insert(it)
                }
    }

    fun postLocalHead(
            faceAddedEvent: String,
            headTemplateId: Long,
            headId: Long
    ): Observable<Head> {
        // The head is looked up at call time, not at subscription.
        return Observable.just(headsRepository.find(headId))
                .flatMap({ head ->
                    if (head.isLocalOnly()) {
                        // Only local-only heads are posted, and the analytics below fire only for
                        // them. A head that is already synced passes through unchanged.
                        headsRepository.postHead(head)
                                .map { postedHead ->
                                    // A local-only head's row is removed once the post succeeds;
                                    // replaceLocalHead stores it again under the same id. A synced
                                    // head keeps its row.
                                    headsRepository.headDao.deleteById(head.id)
                                    headsRepository.replaceLocalHead(head, postedHead)
                                }
                                .doOnNext {
                                    // The template is read only after the head has been replaced,
                                    // and only to describe the face for analytics.
                                    val headTemplate = headTemplatesRepository.findById(headTemplateId)
                                    moEngageHelper.setUserEvents("faceAdded", "Face")
                                    // A non-empty faceAddedEvent logs just logFaceAdded and skips
                                    // the face-created event. "faceAddedOnlyPeople" uses the first
                                    // label, and any other non-empty value uses
                                    // "faceAddedProfile".
                                    if (faceAddedEvent != "") {
                                        if (faceAddedEvent == "faceAddedOnlyPeople") {
                                            analyticsHelper.logFaceAdded("faceAddedOnly ", faceAddedEvent)
                                        } else {
                                            analyticsHelper.logFaceAdded("faceAddedProfile", faceAddedEvent)
                                        }
                                    } else {
                                        val mask = headTemplate.mask
                                        val imageSource = headTemplate.imageSource
                                        // Any image source other than Gallery or Camera makes
                                        // error() throw inside doOnNext, which ends the stream
                                        // with an error.
                                        val sourceType = when (imageSource) {
                                            HeadTemplateEntity.ImageSource.Gallery -> HeadSourceType.CameraRoll
                                            HeadTemplateEntity.ImageSource.Camera -> HeadSourceType.TakePicture
                                            else -> error("Can not process source type of $imageSource")
                                        }
                                        val isCustomPosition = headTemplate.isCustomPosition

                                        // Refresh the total faces count before reporting the created face
                                        analyticsHelper.totalFacesCount = headsRepository.count()
                                        // The user property gets the same freshly counted number
                                        // that is passed into the event below, so the two always
                                        // agree.
                                        analyticsHelper.firebaseAnalytics.setUserProperty(
                                                "countFaces",
                                                analyticsHelper.totalFacesCount.toString()
                                        )
                                        Timber.tag(JJLog.getNormalizedTag("AnalyticsHelper"))
                                                .d("logFaceCreated ttl faces: ${analyticsHelper.totalFacesCount}")

                                        // This when is used as an expression over the Mask enum
                                        // and lists every constant, so adding a Mask value stops
                                        // compilation until it is mapped here.
                                        val shape: Event.Face.Created.Shape = when (mask) {
                                            Mask.peanut -> Event.Face.Created.Shape.Peanut
                                            Mask.bubbly -> Event.Face.Created.Shape.Bubbly
                                            Mask.bubbly2 -> Event.Face.Created.Shape.Bubbly2
                                            Mask.boy -> Event.Face.Created.Shape.Boy
                                            Mask.boy2 -> Event.Face.Created.Shape.Boy2
                                            Mask.lady1 -> Event.Face.Created.Shape.Lady1
                                            Mask.lady2 -> Event.Face.Created.Shape.Lady2
                                            Mask.alien -> Event.Face.Created.Shape.Alien
                                            Mask.benfrank -> Event.Face.Created.Shape.BenFrank
                                            Mask.benfrank2 -> Event.Face.Created.Shape.BenFrank2
                                            Mask.cat -> Event.Face.Created.Shape.Cat
                                            Mask.cat2 -> Event.Face.Created.Shape.Cat2
                                        }
                                        // Only CameraRoll and TakePicture can come out of the
                                        // mapping above, so both cases are covered.
                                        val photoSource: Event.Face.Created.PhotoSource = when (sourceType) {
                                            HeadSourceType.CameraRoll -> Event.Face.Created.PhotoSource.Selected
                                            HeadSourceType.TakePicture -> Event.Face.Created.PhotoSource.Taken
                                        }
                                        val positionAction: Event.Face.Created.PositionAction = if (isCustomPosition) {
                                            Event.Face.Created.PositionAction.Custom
                                        } else {
                                            Event.Face.Created.PositionAction.Default
                                        }
                                        val event: Event = Event.Face.Created(
                                                shape,
                                                photoSource,
                                                positionAction,
                                                analyticsHelper.totalFacesCount
                                        )
                                        analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                                    }
                                    // Runs for every posted local-only head, whichever
                                    // faceAddedEvent branch was taken.
                                    Singular.event("face_created")
                                }
                    } else {
                        Observable.just(head)
                    }
                }, Int.MAX_VALUE)
                .doOnError { it.message }
                .map { headsRepository.find(it.id)!! }
    }

    /**
     * The template is read on subscription, and its headImageUrl becomes the new head's image. The
     * stream emits what insertLocalHead returns.
     */
    fun createLocalHead(headTemplateId: Long): Observable<Head> {
        return Observable.just(headTemplateId)
                .map { headTemplatesRepository.findById(it) }
                .map {
                    // No remote id marks the head local-only, so postLocalHead will post it later.
                    Head(
                            imageUrl = it.headImageUrl,
                            createdAt = Date(),
                            isDefault = false,
                            isDraft = false
                    )
                }
                .flatMap({ head ->
                    Observable.just(head).map { headsRepository.insertLocalHead(it) }
                }, Int.MAX_VALUE)

    }

    /**
     * Sends the edited jaw to the server and stores the answered head under the local id; a
     * personId of 0 leaves the head's person as it is.
     */
    fun modifyHead(personId: Long, head: Head): Observable<Head> {
        // saveHeadUseCase combines the edited head with the server's response, and the local id it
        // returns drives the person update and the final read.
        return headsRepository.apiService.patchHead(head)
            .map { response ->
                val saved = saveHeadUseCase.saveHead(head, response.toHead())
                if (personId != 0L) {
                    headsRepository.updateHeadWithPerson(saved.id, personId)
                }
                // The head is read back after the optional person update, so the emitted head
                // includes the new person link.
                headsRepository.find(saved.id)!!
            }
    }

    /**
     * The MoEngage and analytics events fire for every emission, including false. Only a true
     * result triggers the default-head reassignment.
     */
    fun deleteHead(head: Head): Observable<Boolean> {
        return headsRepository.deleteHead(head)
                .doOnNext { moEngageHelper.setUserEvents("faceRemoved", "Face") }
                .doOnNext { analyticsHelper.sendEvent("Heads", "Head Delete", null) }
                .doOnNext { deleted ->
                    if (deleted) {
                        // Prefer a head without a person as the new default one
                        val newDefaultHead = headsRepository.findWithoutPerson().firstOrNull()
                                ?: headsRepository.findWithPerson().firstOrNull()
                        // The default head and the default head list are updated together so they
                        // point at the same head; with no head left there is none to set.
                        newDefaultHead?.let {
                            headsRepository.setDefaultHead(it)
                            headsRepository.setToDefaultHeadList(it)
                        }
                    }
                }
    }

    /**
     * Runs synchronously on the caller's thread over every stored default entry. Each entry whose
     * head still exists is set again as the default and in the list, and entries whose head is
     * gone are skipped. For example, with defaults pointing at heads 3 and 9 and head 3 deleted,
     * only 9 is set. When several heads exist, the last one handled ends up as the default.
     */
    fun setDefaultHeadAfterOldRemoved() {
        headsRepository.headDao.findDefaults()
                .map { it.headId!! }
                .forEach {
                    if (headsRepository.find(it) != null) {
                        headsRepository.setDefaultHead(headsRepository.find(it)!!)
                        headsRepository.setToDefaultHeadList(headsRepository.find(it)!!)
                    }
                }
    }

    companion object {
        /**
         * Built through JJLog.getNormalizedTag, the same way the AnalyticsHelper tag is built in
         * postLocalHead.
         */
        val TAG = JJLog.getNormalizedTag("HeadManager")
    }

}
