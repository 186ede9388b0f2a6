/*
 * Defines the closed set of analytics events the app can record; each one pairs an event name with
 * an optional Android Bundle of parameters that is filled in when the event object is constructed.
 * Events are grouped by feature area into nested sealed classes, so a consumer can read name and
 * params from any Event without knowing its subtype. Parameters drawn from small fixed
 * vocabularies are StringParam subclasses carrying a name and a value, and each event hands its
 * new bundle to their addToBundle. Events with no data are singletons or argument-free classes
 * whose params are null. The bundle is filled once, so later changes to the caller's data never
 * reach an event that already exists.
 */
package com.jalsanor.android.messages.analytics

import android.os.Bundle
import androidx.annotation.Keep
import com.jalsanor.android.messages.api.model.messages.Rect
import com.jalsanor.android.messages.data.domain.Person as DomainPerson

/**
 * Root of the hierarchy. name is the event name and params is the parameter bundle, where null
 * means the event carries no parameters. Both are fixed at construction and are the only state an
 * event exposes. Being sealed, every concrete event is declared in this file, so a when over Event
 * can be exhaustive.
 */
@Keep
sealed class Event(
    val name: String,
    val params: Bundle?
) {

    /**
     * Login, registration and password-reset events. Every subtype here fixes its own event name
     * and builds its bundle from the typed Method, Type and Reason parameters declared below
     * rather than from raw strings.
     */
    @Keep
    sealed class Auth(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        class LoginSuccess(method: Method) : Auth(
            name = "authLoginSuccess",
            params = Bundle().apply {
                /**
                 * The sign-in method contributes its own key and value through addToBundle, so
                 * this event never spells out the key itself.
                 */
                method.addToBundle(this)
            }
        )

        @Keep
        class LoginError(method: Method, reason: Reason) : Auth(
            name = "authLoginError",
            params = Bundle().apply {
                // The method and the reason are added one after the other into the same bundle, so
                // the logged event carries both parameters.
                method.addToBundle(this)
                reason.addToBundle(this)
            }
        ) {
            // Reason values for failed logins. The parameter name passed here is the same string
            // as the event name of LoginError, while each object supplies a distinct value.
            @Keep
            sealed class Reason(value: String) : StringParam(
                name = "authLoginError",
                value = value
            ) {
                @Keep
                object EmailOrPasswordBlank : Reason("loginEmailOrPasswordBlank")

                @Keep
                object EmailRequirementsNotMet : Reason("loginEmailRequirementsNotMet")

                @Keep
                object PasswordRequirementsNotMet : Reason("loginPasswordRequirementsNotMet")

                @Keep
                object Other : Reason("loginOther")
            }
        }

        /**
         * Logged when the user picks a registration type. It takes the Type parameter, whose names
         * differ from Method's, so registration type and sign-in method stay separate parameters.
         */
        @Keep
        class RegisterType(type: Type) : Auth(
            name = "authRegType",
            params = Bundle().apply {
                type.addToBundle(this)
            }
        )

        @Keep
        class RegisterSuccess(method: Method) : Auth(
            name = "authRegSuccess",
            params = Bundle().apply {
                method.addToBundle(this)
            }
        )

        @Keep
        class RegisterError(method: Method, reason: Reason) : Auth(
            name = "authRegError",
            params = Bundle().apply {
                method.addToBundle(this)
                reason.addToBundle(this)
            }
        ) {
            // Registration failure reasons. These are separate objects from the login reasons, so
            // a RegisterError cannot be given a LoginError reason.
            @Keep
            sealed class Reason(value: String) : StringParam(
                name = "authRegError",
                value = value
            ) {
                @Keep
                object EmailOrPasswordIncorrect : Reason("regEmailOrPasswordIncorrect")

                @Keep
                object EmailAlreadyBeingUsed : Reason("regEmailAlreadyBeingUsed")

                @Keep
                object EmailOrPasswordLeftBlank : Reason("regEmailOrPasswordLeftBlank")

                @Keep
                object Other : Reason("regOther")
            }
        }

        /**
         * A class rather than an object, so each use creates a new instance, but params is always
         * null and the event carries only its name.
         */
        @Keep
        class ResetPasswordSuccess : Auth(
            name = "authResetPasswordSuccess",
            params = null
        )

        @Keep
        class ResetPasswordError(reason: Reason) : Auth(
            name = "authResetPasswordError",
            params = Bundle().apply {
                reason.addToBundle(this)
            }
        ) {
            // Password-reset failure reasons, covering a blank email, an incorrect email, an email
            // with no account, and a catch-all Other.
            @Keep
            sealed class Reason(value: String) : StringParam(
                name = "authResetPasswordError",
                value = value
            ) {
                @Keep
                object EmailLeftBlank : Reason("resetEmailLeftBlank")

                @Keep
                object EmailIncorrect : Reason("resetEmailIncorrect")

                @Keep
                object EmailNotAssociatedWithAccount : Reason("resetEmailNotAssociatedWithAccount")

                @Keep
                object Other : Reason("resetOther")
            }
        }

        /**
         * Sign-in method parameter shared by the login and registration events. Three objects
         * cover email, Google and Facebook.
         */
        @Keep
        sealed class Method(value: String) : StringParam(
            name = "authMethod",
            value = value
        ) {
            @Keep
            object Email : Method("authEmail")

            @Keep
            object Google : Method("authGoogle")

            @Keep
            object Facebook : Method("authFacebook")
        }

        /**
         * Registration-type parameter with its own parameter name. Its Facebook value is
         * abbreviated differently from Method.Facebook's value.
         */
        @Keep
        sealed class Type(value: String) : StringParam(
            name = "authRegTypeMethod",
            value = value
        ) {
            @Keep
            object Email : Type("authRegEmail")

            @Keep
            object Google : Type("authRegGoogle")

            @Keep
            object Facebook : Type("authRegFB")
        }
    }

    /**
     * Rendering and loading failures. Every subtype stores only the template short name under the
     * same key, so events differ only by event name.
     */
    @Keep
    sealed class Error(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        class RenderingGif(templateShortName: String) : Error(
            name = "errorRenderingGif",
            params = Bundle().apply {
                /**
                 * A plain string key with no StringParam wrapper, because the template name is
                 * free text rather than a fixed vocabulary.
                 */
                putString("templateShortName", templateShortName)
            }
        )

        @Keep
        class RenderingVideo(templateShortName: String) : Error(
            name = "errorRenderingVideo",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
            }
        )

        @Keep
        class LoadingVideo(templateShortName: String) : Error(
            name = "errorLoadingVideo",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
            }
        )

        @Keep
        class LoadingVideoUncasted(templateShortName: String) : Error(
            name = "errorLoadingVideoUncasted",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
            }
        )
    }

    @Keep
    sealed class Share(name: String, params: Bundle?) : Event(name, params) {
        /**
         * Share of a GIF. The has* flags and sharePerson arrive as preformatted strings and are
         * stored under keys of the same names, with no conversion in this class.
         */
        @Keep
        class Gif(
            templateShortName: String,
            templateDiscoveryPath: TemplateDiscoveryPath,
            faceCount: Int,
            method: Method,
            userText: String?,
            templateHomeScreen: String,
            hasMe: String,
            hasPartner: String,
            hasMom: String,
            hasDad: String,
            hasFamily: String,
            hasFriend: String,
            hasPet: String,
            hasNull: String,
            sharePerson: String
        ) : Share(
            name = "shareGif",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
                /**
                 * The discovery path adds its own key or keys through addToBundle before the
                 * explicit putString calls that follow.
                 */
                templateDiscoveryPath.addToBundle(this)
                putInt("faceCount", faceCount)
                method.addToBundle(this)
                /**
                 * userText is optional: when it is null no gifUserText key is written at all,
                 * rather than a key holding null.
                 */
                userText?.let { putString("gifUserText", userText) }
                /**
                 * This writes templateHomeScreen under the templateDiscoveryPath key, after
                 * templateDiscoveryPath.addToBundle has already run on the same bundle.
                 */
                putString("templateDiscoveryPath", templateHomeScreen)
                putString("hasMe", hasMe)
                putString("hasPartner", hasPartner)
                putString("hasMom", hasMom)
                putString("hasDad", hasDad)
                putString("hasFamily", hasFamily)
                putString("hasFriend", hasFriend)
                putString("hasPet", hasPet)
                putString("hasNull", hasNull)
                putString("sharePerson", sharePerson)
            }
        )

        /**
         * Share of a video. It builds the same parameters as Gif plus video category, format and
         * cast-count details, and it has no user-text parameter.
         */
        @Keep
        class Video(
            templateShortName: String,
            templateDiscoveryPath: TemplateDiscoveryPath,
            videoCategory: String?,
            videoFormat: String?,
            castCountOptions: VideoCastCountOptions,
            castCount: Int,
            faceCount: Int,
            method: Method,
            templateHomeScreen: String,
            hasMe: String,
            hasPartner: String,
            hasMom: String,
            hasDad: String,
            hasFamily: String,
            hasFriend: String,
            hasPet: String,
            hasNull: String,
            sharePerson: String
        ) : Share(
            name = "shareVideo",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
                templateDiscoveryPath.addToBundle(this)
                // Category and format are written only when they are non-null. A null value leaves
                // its key out of the bundle entirely.
                videoCategory?.let { putString("videoCategory", videoCategory) }
                videoFormat?.let { putString("videoFormat", videoFormat) }
                // The cast-count option parameter is added by its own object, and the numeric
                // castCount follows under the videoCastCount key.
                castCountOptions.addToBundle(this)
                putInt("videoCastCount", castCount)
                putInt("faceCount", faceCount)
                method.addToBundle(this)
                putString("templateDiscoveryPath", templateHomeScreen)
                putString("hasMe", hasMe)
                putString("hasPartner", hasPartner)
                putString("hasMom", hasMom)
                putString("hasDad", hasDad)
                putString("hasFamily", hasFamily)
                putString("hasFriend", hasFriend)
                putString("hasPet", hasPet)
                putString("hasNull", hasNull)
                putString("sharePerson", sharePerson)
            }
        )

        /**
         * Sharing channel parameter. Each object stands for one destination, from text and social
         * apps to saving to the device or the operating system's own options.
         */
        @Keep
        sealed class Method(value: String) : StringParam(
            name = "shareMethod",
            value = value
        ) {
            @Keep
            object Text : Method("channelText")

            @Keep
            object Instagram : Method("channelInstagram")

            @Keep
            object TikTok : Method("channelTikTok")

            @Keep
            object Twitter : Method("channelTwitter")

            @Keep
            object WhatsApp : Method("channelWhatsApp")

            @Keep
            object Email : Method("channelEmail")

            @Keep
            object Facebook : Method("channelFacebook")

            @Keep
            object FacebookMessenger : Method("channelFacebookMessenger")

            @Keep
            object SaveToDevice : Method("channelSaveToDevice")

            @Keep
            object OperatingSystemOptions : Method("channelOperatingSystemOptions")
        }
    }

    /**
     * Screen-trace events. They carry only a screen name and always pass null params, so
     * Event.params is null for every Trace.
     */
    @Keep
    sealed class Trace(name: String) : Event(name, null) {
        object Home : Trace("home_screen")

        object Videos : Trace("videos_screen")

        object ECards : Trace("ecards_screen")

        object Shorties : Trace("shorties_screen")

        object Gifs : Trace("gifs_screen")

        object Cast : Trace("cast_screen")

        object Preview : Trace("preview_screen")

        object Share : Trace("share_screen")
    }

    /**
     * Template views. The bundles mirror the Share events' template fields but have no face count,
     * share method or person flags.
     */
    @Keep
    sealed class View(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        class Video(
            templateShortName: String,
            templateDiscoveryPath: TemplateDiscoveryPath,
            videoCategory: String?,
            videoFormat: String?,
            castCountOptions: VideoCastCountOptions,
            castCount: Int,
            templateHomeScreen: String
        ) : View(
            name = "viewVideo",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
                templateDiscoveryPath.addToBundle(this)
                videoCategory?.let { putString("videoCategory", videoCategory) }
                videoFormat?.let { putString("videoFormat", videoFormat) }
                castCountOptions.addToBundle(this)
                putInt("videoCastCount", castCount)
                /**
                 * As in the Share events, the home-screen value is written under the
                 * templateDiscoveryPath key after the discovery path's own addToBundle call.
                 */
                putString("templateDiscoveryPath", templateHomeScreen)
            }
        )

        /**
         * A GIF view records only the template name, the discovery path and the home-screen value.
         */
        @Keep
        class Gif(
            templateShortName: String,
            templateDiscoveryPath: TemplateDiscoveryPath,
            templateHomeScreen: String
        ) : View(
            name = "viewGif",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
                templateDiscoveryPath.addToBundle(this)
                putString("templateDiscoveryPath", templateHomeScreen)
            }
        )
    }

    /**
     * History-clearing actions. Each one is a parameterless singleton, so every occurrence logs
     * the same name with null params.
     */
    @Keep
    sealed class UserActivity(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        object ClearedAllDrafts : UserActivity(
            name = "activityClearedAllDrafts",
            params = null
        )

        @Keep
        object ClearedAllSearches : UserActivity(
            name = "activityClearedAllSearches",
            params = null
        )

        @Keep
        object ClearedAllSent : UserActivity(
            name = "activityClearedAllSent",
            params = null
        )

        @Keep
        object ClearedIndividualDraft : UserActivity(
            name = "activityClearedIndividualDraft",
            params = null
        )

        @Keep
        object ClearedIndividualSearch : UserActivity(
            name = "activityClearedIndividualSearch",
            params = null
        )

        @Keep
        object ClearedIndividualSent : UserActivity(
            name = "activityClearedIndividualSent",
            params = null
        )
    }

    /**
     * Sealed wrapper with a single singleton subtype, so code that needs this event uses
     * Event.UseFaceOnly.UseFaceOnly.
     */
    @Keep
    sealed class UseFaceOnly(name: String, params: Bundle?) : Event(name, params) {
        /**
         * The supertype is qualified with Event. so that it resolves to the enclosing sealed class
         * and not to this same-named object.
         */
        @Keep
        object UseFaceOnly : Event.UseFaceOnly(
            name = "useFaceOnly",
            params = null
        )
    }

    /**
     * Search event. The query is optional, while the search type is always present.
     */
    @Keep
    class Search(query: String?, type: Type) : Event(
        name = "search",
        params = Bundle().apply {
            /**
             * A null query leaves out the searchQuery key. An empty but non-null query is still
             * written.
             */
            query?.let { putString("searchQuery", query) }
            type.addToBundle(this)
        }
    ) {
        // Where a search started from, for example a tile, a related item, the user, a deep link,
        // or a deep link opened from a birthday alert.
        @Keep
        sealed class Type(value: String) : StringParam(
            name = "searchType",
            value = value
        ) {
            @Keep
            object Default : Type(value = "searchDefault")

            @Keep
            object Tile : Type(value = "searchTile")

            @Keep
            object Related : Type(value = "searchRelated")

            @Keep
            object User : Type(value = "searchUser")

            @Keep
            object DeepLink : Type(value = "searchDeepLink")

            @Keep
            object DeepLinkViaBirthdayAlert : Type(value = "searchDeepLinkViaBirthdayAlert")
        }
    }
    /**
     * Generic event whose name is supplied by the caller, unlike the other groups, which fix their
     * names in this file.
     */
    @Keep
    sealed class UpcomingDatesEvent(eventName: String, params: Bundle?) :
        Event(eventName, params) {

        @Keep
        class UpcomingDates(
            event: String,
            eventParameter: String,
            parameters: String
        ) : UpcomingDatesEvent(
            eventName = event,
            params = Bundle().apply {
                /**
                 * Both the key and the value come from the caller, so the bundle always holds
                 * exactly one string entry under an arbitrary key.
                 */
                putString(
                    eventParameter,
                    parameters
                )
            }
        )
    }

    /**
     * Same single-singleton pattern as UseFaceOnly. The inner object needs the Event.-qualified
     * supertype for the same reason.
     */
    @Keep
    sealed class DontAskAgain(name: String, params: Bundle?) : Event(name, params) {

        @Keep
        object DontAskAgain : Event.DontAskAgain(
            name = "dontAskAgain",
            params = null
        )
    }

    /**
     * Same pattern again, with a single parameterless singleton under a same-named sealed parent.
     */
    @Keep
    sealed class RemindMeLater(name: String, params: Bundle?) : Event(name, params) {

        @Keep
        object RemindMeLater : Event.RemindMeLater(
            name = "remindMeLater",
            params = null
        )
    }

    @Keep
    sealed class Paygate(name: String, params: Bundle?) : Event(name, params) {
        /**
         * Paygate opened from the account screen. It carries no parameters.
         */
        @Keep
        object ViewFromAccount : Paygate(
            name = "paygateViewFromAccount",
            params = null
        )

        /**
         * The event name comes from the caller through paygateType, so purchases from different
         * paygates are logged as different events. Every template-related argument defaults to
         * null, so a purchase can be logged with only the face count and product id.
         */
        @Keep
        class PaygatePurchase(
            paygateType: String,
            faceCount: Int,
            productId: String,
            templateShortName: String? = null,
            templateDiscoveryPath: TemplateDiscoveryPath? = null,
            videoCategory: String? = null,
            videoFormat: String? = null,
            castCount: Int? = null,
            castCountOptions: VideoCastCountOptions? = null
        ) : Paygate(
            name = paygateType,
            params = Bundle().apply {
                putInt("faceCount", faceCount)
                putString("planPurchased", productId)
                /**
                 * Unlike the optional fields below, this is written even when it is null, because
                 * Bundle.putString accepts null and stores the key with a null value.
                 */
                putString("templateShortName", templateShortName)
                /**
                 * Null-safe calls skip the discovery-path and cast-count-option parameters
                 * entirely when they are absent.
                 */
                templateDiscoveryPath?.addToBundle(this)
                videoCategory?.let { putString("videoCategory", videoCategory) }
                videoFormat?.let { putString("videoFormat", videoFormat) }
                castCountOptions?.addToBundle(this)
                castCount?.let { putInt("videoCastCount", castCount) }
            }
        )

        /**
         * Paygate reached from a video. Here the template name, cast count and cast-count options
         * are required, and only the discovery path, category and format may be null.
         */
        @Keep
        class ViewFromVideo(
            templateShortName: String,
            templateDiscoveryPath: TemplateDiscoveryPath?,
            videoCategory: String?,
            videoFormat: String?,
            castCount: Int,
            castCountOptions: VideoCastCountOptions
        ) : Paygate(
            name = "paygateViewFromVideo",
            params = Bundle().apply {
                putString("templateShortName", templateShortName)
                templateDiscoveryPath?.addToBundle(this)
                videoCategory?.let { putString("videoCategory", videoCategory) }
                videoFormat?.let { putString("videoFormat", videoFormat) }
                castCountOptions.addToBundle(this)
                putInt("videoCastCount", castCount)
            }
        )
    }

    /**
     * Face detection lifecycle: a started singleton, a completed event with measurements, and the
     * failure cases grouped under Fail.
     */
    @Keep
    sealed class FaceDetection(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        object Started : FaceDetection(
            name = "faceDetectionStarted",
            params = null
        )

        /**
         * Records the number of faces found, the elapsed time, the photo size as given, and the
         * image dimensions formatted as width x height.
         */
        @Keep
        class Completed(
            detectedCound: Int,
            dimensions: Rect,
            photoSize: String,
            timeTakenMS: Long
        ) : FaceDetection(
            name = "faceDetectionCompleted",
            params = Bundle().apply {
                putInt("faceDetectionCount", detectedCound)
                /**
                 * Milliseconds are turned into seconds with two decimals, for example 1534 ms
                 * gives 1.534 and then "1.53". String.format without a locale uses the default
                 * locale, so the decimal separator follows the device locale.
                 */
                putString(
                    "faceDetectionTimeTaken",
                    "%.2f".format(timeTakenMS / 1000f)
                )
                putString("faceDetectionPhotoFileSize", photoSize)
                /**
                 * The dimensions become a single string such as "1080x1920" rather than two
                 * numeric parameters.
                 */
                putString(
                    "faceDetectionPhotoDimensions",
                    "${dimensions.width}x${dimensions.height}"
                )
            }
        )

        /**
         * Failure events share the Completed event's keys for file size and dimensions. A missing
         * Rect simply omits the dimensions key.
         */
        @Keep
        sealed class Fail(name: String, params: Bundle?) : FaceDetection(name, params) {
            @Keep
            class Other(dimensions: Rect?, photoSize: String) : Fail(
                name = "faceDetectionFailOther",
                params = Bundle().apply {
                    putString("faceDetectionPhotoFileSize", photoSize)
                    /**
                     * Dimensions may be unknown when detection fails, so the key is written only
                     * when a Rect was supplied.
                     */
                    dimensions?.let {
                        putString(
                            "faceDetectionPhotoDimensions",
                            "${dimensions.width}x${dimensions.height}"
                        )
                    }
                }
            )

            @Keep
            class TimedOut(dimensions: Rect?, photoSize: String) : Fail(
                name = "faceDetectionFailTimedOut",
                params = Bundle().apply {
                    putString("faceDetectionPhotoFileSize", photoSize)
                    dimensions?.let {
                        putString(
                            "faceDetectionPhotoDimensions",
                            "${dimensions.width}x${dimensions.height}"
                        )
                    }
                }
            )
        }
    }

    /**
     * Person (contact) creation, editing and deletion events. The creation flow is traced step by
     * step through Start, Photos, Camera and Faces, each with no parameters.
     */
    @Keep
    sealed class Person(name: String, params: Bundle?) : Event(name, params) {
        @Keep
        class Start : Person(
            name = "personCreatedStart",
            params = null
        )

        @Keep
        class Photos : Person(
            name = "personCreatedPhotos",
            params = null
        )

        @Keep
        class Camera : Person(
            name = "personCreatedCamera",
            params = null
        )

        @Keep
        class Faces : Person(
            name = "personCreatedFaces",
            params = null
        )

        /**
         * The edited field's name is logged as free text under personEditedField.
         */
        @Keep
        class Edited(
            valueEdited: String
        ) : Person(
            name = "personEdited",
            params = Bundle().apply {
                putString("personEditedField", valueEdited)
            }
        )

        /**
         * Logs a completed person creation. The relation type's analyticsName and the
         * relationCompleted string of a RelationCreated instance are copied into the bundle.
         */
        @Keep
        class Created(
            source: String,
            relationType: RelationType,
            relationCreated: RelationCreated
        ) : Person(
            "personCreated",
            Bundle().apply {
                putString("personCreatedSource", source)
                putString("relationCreatedType", relationType.analyticsName)
                // The relationCompleted value is read once, here. Reassigning that var later does
                // not change this event's bundle.
                putString("relationCreated", relationCreated.relationCompleted)
            }
        ) {
            // Relation categories, each carrying the string that is logged. Custom lets any other
            // name be logged as given.
            @Keep
            sealed class RelationType(val analyticsName: String) {
                @Keep
                object Me : RelationType("relationMe")

                @Keep
                object Partner : RelationType("relationPartner")

                @Keep
                object Mom : RelationType("relationMom")

                @Keep
                object Dad : RelationType("relationDad")

                @Keep
                object Family : RelationType("relationFamily")

                @Keep
                object Friend : RelationType("relationFriend")

                @Keep
                object Pet : RelationType("relationPet")

                @Keep
                object Unassigned : RelationType("relationNull")

                /**
                 * Custom passes its own name straight through as the analyticsName.
                 */
                @Keep
                data class Custom(val name: String) : RelationType(name)

                companion object {
                    /**
                     * Maps a domain person's relation string to a category, for example "mother"
                     * to Mom and an empty relation to Unassigned. fromDomain never returns Custom.
                     */
                    fun fromDomain(person: DomainPerson): RelationType {
                        return when (person.relation) {
                            "me" -> Me
                            "partner" -> Partner
                            "mother" -> Mom
                            "father" -> Dad
                            "relative" -> Family
                            "friend" -> Friend
                            "pet" -> Pet
                            "" -> Unassigned
                            else -> {
                                // Any relation not listed above throws instead of falling back to
                                // a category, so callers must pass only the listed relations or
                                // handle the exception.
                                throw UnsupportedOperationException("Can not create analytics for $person")
                            }
                        }
                    }
                }
            }
        }

        /**
         * Person deletion, recording where it happened and whether the face was kept, using the
         * Type enum below.
         */
        @Keep
        class Deleted(
            source: String,
            type: Type
        ) : Person(
            "personDeleted",
            Bundle().apply {
                putString("personDeletedSource", source)
                putString("personDeletedType", type.analyticsName)
            }
        ) {
            // Only two outcomes exist. The enum holds the logged string in analyticsName, and the
            // enum constant name is not used.
            @Keep
            enum class Type(val analyticsName: String) {
                @Keep
                DeletePersonKeepFace("deletePersonKeepFace"),

                @Keep
                DeletePersonFace("deletePersonFace")
            }
        }

        /**
         * Uses the same event name as Created but carries only the relationCreated parameter.
         * Created also reads relationCompleted from it as input.
         */
        @Keep
        class RelationCreated(var relationCompleted: String) : Person(
            "personCreated",
            Bundle().apply {
                putString("relationCreated", relationCompleted)
            }
        )
    }

    /**
     * Face creation, editing and removal events. Most typed parameters are StringParam subclasses
     * nested under the event that uses them.
     */
    @Keep
    sealed class Face(name: String, params: Bundle?) : Event(name, params) {
        /**
         * Records the face count along with how the face was positioned, which shape was used and
         * where the photo came from. Each of the three typed parameters adds its own entry.
         */
        @Keep
        class Created(
            shape: Shape,
            photoSource: Created.PhotoSource,
            positionAction: PositionAction,
            faceCount: Int
        ) : Face(
            name = "faceCreated",
            params = Bundle().apply {
                putInt("faceCount", faceCount)
                positionAction.addToBundle(this)
                shape.addToBundle(this)
                photoSource.addToBundle(this)
            }
        ) {
            @Keep
            sealed class PhotoSource(value: String) : StringParam(
                name = "facePhotoSource",
                value = value
            ) {
                @Keep
                object Selected : PhotoSource("photoSelected")

                @Keep
                object Taken : PhotoSource("photoTaken")
            }

            // Shows whether the user kept the default face placement or adjusted it. JawAdded has
            // a separate type with its own parameter name.
            @Keep
            sealed class PositionAction(value: String) : StringParam(
                name = "facePositionAction",
                value = value
            ) {
                @Keep
                object Default : PositionAction("defaultFacePosition")

                @Keep
                object Custom : PositionAction("customFacePosition")
            }

            // The face shape value is written exactly as given in each object, in lower case.
            @Keep
            sealed class Shape(shape: String) : StringParam(
                name = "faceShape",
                value = shape
            ) {
                @Keep
                object Peanut : Shape("peanut")

                @Keep
                object Bubbly : Shape("bubbly")

                @Keep
                object Alien : Shape("alien")

                @Keep
                object Boy : Shape("boy")

                @Keep
                object Lady1 : Shape("lady1")

                @Keep
                object Lady2 : Shape("lady2")

                @Keep
                object Cat : Shape("cat")

                @Keep
                object BenFrank : Shape("benfrank")

                @Keep
                object BenFrank2 : Shape("benfrank2")

                @Keep
                object Boy2 : Shape("boy2")

                @Keep
                object Bubbly2 : Shape("bubbly2")

                @Keep
                object Cat2 : Shape("cat2")
            }
        }

        /**
         * The removal source is logged as free text under faceRemovedSource.
         */
        @Keep
        class Removed(
            removedValue: String
        ) : Face(
            name = "faceRemoved",
            params = Bundle().apply {
                putString("faceRemovedSource", removedValue)
            }
        )

        /**
         * A parameterless class, so each use creates a new instance with null params.
         */
        @Keep
        class ActiveHead : Face(
            name = "activeHead",
            params = null
        )

        /**
         * faceCount is also kept as a private property, but only its value at construction is put
         * into the bundle.
         */
        @Keep
        class Deleted(
            private val faceCount: Int
        ) : Face(
            name = "faceDeleted",
            params = Bundle().apply {
                putInt("faceCount", faceCount)
            }
        )

        /**
         * The first argument is used as the bundle key and the second as its value, so the caller
         * chooses which parameter this event carries.
         */
        @Keep
        class Added(
            faceAddedFlow: String,
            faceAddedFrom: String
        ) : Face(
            name = "faceAdded",
            params = Bundle().apply {
                // The entry is stored under a caller-supplied key, so the key name cannot be
                // checked here.
                putString(faceAddedFlow, faceAddedFrom)
            }
        )

        /**
         * Logs whether the jaw position was left at its default or customised. positionAction is
         * kept as a private property as well as written to the bundle.
         */
        @Keep
        class JawAdded(
            private val positionAction: JawAdded.PositionAction
        ) : Face(
            name = "faceJawAdded",
            params = Bundle().apply {
                positionAction.addToBundle(this)
            }
        ) {
            // The jaw placement parameter has its own name and values, separate from
            // Created.PositionAction, so face and jaw positioning are reported under different
            // keys.
            @Keep
            sealed class PositionAction(value: String) : StringParam(
                name = "faceJawPositionAction",
                value = value
            ) {
                @Keep
                object Default : PositionAction("defaultJawPosition")

                @Keep
                object Custom : PositionAction("customJawPosition")
            }
        }
    }
}
