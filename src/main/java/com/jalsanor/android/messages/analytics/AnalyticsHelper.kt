/*
 * Turns app actions into Firebase Analytics events: most log methods build an Event and pass its
 * name and params to logEvent, while a few send plain bundles or change user identity. Some state
 * is shared between calls. logHasRelations and setTemplateDiscoveryPath(String) only store person
 * flags and a home-row path in fields, and logShare later reads those fields together with
 * totalFacesCount and the stored TemplateDiscoveryPath preference. The flags and paths must
 * therefore be set before logShare for a share event to carry them. clearUserInfo removes the user
 * id and listed user properties in Firebase and the custom user id in Singular.
 */
package com.jalsanor.android.messages.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.authentication.AccountProviderType
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.features.head.creation.headcut.FaceDetectionResult
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.export.ContentForShare
import com.jalsanor.android.messages.utilities.export.ExportContent
import com.singular.sdk.Singular
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeoutException

class AnalyticsHelper(
    context: Context,
    private val userRepository: UserRepository,
    val preferences: ApplicationPreferences,
    private val headsRepository: HeadsRepository,
    private val personsRepository: PersonsRepository,
    val firebaseAnalytics: FirebaseAnalytics,
    firebaseCrashlytics: FirebaseCrashlytics,
) : DebugAnalytics(firebaseCrashlytics) {

    /**
     * If no path has been stored, the default empty string makes valueOf throw
     * IllegalArgumentException, so setTemplateDiscoveryPath(TemplateDiscoveryPath) must run before
     * logShare reads this.
     */
    val templateDiscoveryPath: TemplateDiscoveryPath
        get() = TemplateDiscoveryPath.valueOf(preferences.prefs.getString("JalsaNor.Analytics.TemplateDiscoveryPath", "")!!)

    var paygateContentType: String? = null
    var discovery: String? = null
    var totalFacesCount: Int = 0
    /**
     * The relation flags hold the strings "true" or "false", not Booleans, and are passed as-is
     * into share events.
     */
    var hasMe: String = "false"
    var hasMom: String = "false"
    var hasDad: String = "false"
    var hasPartner: String = "false"
    var hasFamily: String = "false"
    var hasFriend: String = "false"
    var hasPet: String = "false"
    var hasNull: String = "false"
    var sharePerson: String = "false"
    var homeScreenTemplateDiscoveryPath: String = ""

    /**
     * Holds the price, currency, billing period and content details of a subscription.
     */
    class PendingSubscription(
            val amount: Double,
            val currency: String,
            val billingPeriod: String?,
            val contentType: String?,
            val contentId: String,
            val discovery: String?
    )

    fun logCalendarMVP(dates: String, scrolled: String, fromwhere: String) {
        val event = Event.UpcomingDatesEvent.UpcomingDates(dates, scrolled, fromwhere)
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun logFaceAdded(category: String, template: String) {
        val face = Event.Face.Added(category, template)
        firebaseAnalytics.logEvent(face.name, face.params)
    }

    fun logFaceDetectionResult(detectionResult: FaceDetectionResult) {
        val meta = detectionResult.meta
        // A TimeoutException logs TimedOut, any other error logs Other, and only a null error logs
        // Completed.
        val event  = meta.error?.let {
            when (it) {
                is TimeoutException -> {
                    Event.FaceDetection.Fail.TimedOut(
                            meta.originalDimensions,
                            meta.photoSize
                    )
                }

                else -> {
                    Event.FaceDetection.Fail.Other(
                            meta.originalDimensions,
                            meta.photoSize
                    )
                }
            }
        } ?: Event.FaceDetection.Completed(
                meta.detectedCount,
                meta.originalDimensions!!,
                meta.photoSize,
                meta.timeTakenMS
        )
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun logFaceRemoved(template: String) {
        val face = Event.Face.Removed(template)
        firebaseAnalytics.logEvent(face.name, face.params)
    }

    /**
     * Logs nothing itself; it only sets the flags that logShare sends later.
     */
    fun logHasRelations(relation: ArrayList<String>) {
        // Every flag is reset first, so each call reflects only the given list rather than
        // accumulating across calls.
        hasMe = "false"
        hasMom = "false"
        hasDad = "false"
        hasPartner = "false"
        hasFamily = "false"
        hasFriend = "false"
        hasPet = "false"
        hasNull = "false"
        sharePerson = "false"
        // Unrecognised strings are ignored. For example, ["mother", "cousin"] sets only hasMom,
        // and an empty string sets hasNull.
        relation.forEach {
            when (it) {
                "me" -> hasMe = "true"
                "mother" -> hasMom = "true"
                "father" -> hasDad = "true"
                "partner" -> hasPartner = "true"
                "relative" -> hasFamily = "true"
                "friend" -> hasFriend = "true"
                "pet" -> hasPet = "true"
                "" -> hasNull = "true"
            }
        }
        // sharePerson becomes "true" when at least one entry matched a known relation; ["cousin"]
        // alone leaves it "false".
        if (hasFriend == "true" || hasPartner == "true" || hasFamily == "true" || hasDad == "true" || hasMom == "true" || hasMe == "true" || hasPet == "true" || hasNull == "true")
            sharePerson = "true"
    }

    fun logLoginError(info: AccountProviderInfo, reason: Event.Auth.LoginError.Reason) {
        val event = Event.Auth.LoginError(
                method = info.providerType.toAnalyticsAuthMethod(),
                reason = reason,
        )
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun logPersonCreated(selfieId: String, selected: Event.Person.Created.RelationType, created: Event.Person.RelationCreated) {
        val personCreated = Event.Person.Created(selfieId, selected, created)
        firebaseAnalytics.logEvent(personCreated.name, personCreated.params)
    }

    /**
     * Logs only the event name; any params on the Event.Person are not sent.
     */
    fun logPersonCreatedEvent(person: Event.Person) {
        firebaseAnalytics.logEvent(person.name, null)
    }

    fun logPersonEdited(selfieId: String) {
        val edited = Event.Person.Edited(selfieId)
        firebaseAnalytics.logEvent(edited.name, edited.params)
    }

    fun logRegisterError(info: AccountProviderInfo, reason: Event.Auth.RegisterError.Reason) {
        val event = Event.Auth.RegisterError(
                method = info.providerType.toAnalyticsAuthMethod(),
                reason = reason,
        )
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun logResetPasswordError(reason: Event.Auth.ResetPasswordError.Reason) {
        val event = Event.Auth.ResetPasswordError(reason)
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun clearUserInfo() {
        firebaseAnalytics.setUserId(null)
        // A Singular failure is caught and logged, so the Firebase user properties below are still
        // cleared.
        try {
            Singular.unsetCustomUserId()
        } catch (e : Exception) {
            Timber.tag("Singular").e(e, "unsetCustomUserId failed")
        }
        USER_PROPERTIES.forEach {
            firebaseAnalytics.setUserProperty(it, null)
        }
    }

    fun sendScreen(activity: Activity, screen: Screen) {
        Timber.tag(TAG).d("sendScreen(${screen.name})")
        firebaseAnalytics.setCurrentScreen(activity, screen.firebaseName, null)
        firebaseCrashlytics.log(String.format("Screen :: %s", screen.firebaseName))
    }

    // stores the discovery path in preferences
    fun setTemplateDiscoveryPath(path: TemplateDiscoveryPath) {
        // apply() writes asynchronously, but the in-memory preferences already hold the new value
        // for templateDiscoveryPath.
        preferences.prefs.edit().putString("JalsaNor.Analytics.TemplateDiscoveryPath", path.name).apply()
    }

    fun setTemplateDiscoveryPath(path: String) {
        // "Videos" becomes "homeRowVideos", while "Music" becomes "homeRow[music]".
        homeScreenTemplateDiscoveryPath = when (path) {
            "Videos", "Shorties", "Gifs", "Ecards" -> "homeRow$path"
            else -> "homeRow[${path.lowercase(Locale.getDefault())}]"
        }
    }

    fun logLoadingVideoError(templateShortName: String) {
        val event: Event = Event.Error.LoadingVideo(templateShortName)
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    /**
     * Logs a completed share: a message as shareGif, a card as shareVideo, with the channel picked
     * from the destination (ShareOptionType ordinal + 1) and the current person flags.
     */
    fun logShare(contentForShare: ContentForShare, recipientApp: String?) {
        Timber.tag(TAG).d("logShare(${contentForShare.destination}, $recipientApp)")
        // Destination 1 maps to Text and 4 maps to WhatsApp; 0 or anything from 9 up falls back to
        // OperatingSystemOptions.
        val method: Event.Share.Method = when (contentForShare.destination - 1) {
            0 -> Event.Share.Method.Text
            1 -> Event.Share.Method.FacebookMessenger
            2 -> Event.Share.Method.Facebook
            3 -> Event.Share.Method.WhatsApp
            4 -> Event.Share.Method.Instagram
            5 -> Event.Share.Method.TikTok
            6 -> Event.Share.Method.Email
            7 -> Event.Share.Method.SaveToDevice
            else -> Event.Share.Method.OperatingSystemOptions
        }
        val event: Event = when (val content = contentForShare.exportContent) {
            is ExportContent.GifExportContent -> Event.Share.Gif(
                content.message.shortName, templateDiscoveryPath, totalFacesCount, method, content.textOverlay,
                homeScreenTemplateDiscoveryPath, hasMe, hasPartner, hasMom, hasDad, hasFamily, hasFriend, hasPet, hasNull, sharePerson
            )
            is ExportContent.CardExportContent -> Event.Share.Video(
                content.card.shortName, templateDiscoveryPath, null, null,
                if (content.castings.size > 1) VideoCastCountOptions.Multiple else VideoCastCountOptions.Single,
                content.castings.size, totalFacesCount, method,
                homeScreenTemplateDiscoveryPath, hasMe, hasPartner, hasMom, hasDad, hasFamily, hasFriend, hasPet, hasNull, sharePerson
            )
        }
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    /**
     * Logs a named event with string attributes, e.g. logEvent("sng_search", "sng_attr_search_string" to term).
     */
    fun logEvent(name: String, vararg attributes: Pair<String, String>) {
        Timber.tag(TAG).d("logEvent($name)")
        // Pairs are written in order, so a repeated key keeps its last value.
        firebaseAnalytics.logEvent(name, Bundle().apply { attributes.forEach { putString(it.first, it.second) } })
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("AnalyticsHelper")

        // User properties cleared in clearUserInfo
        private val USER_PROPERTIES = arrayOf(
            "statusMembership",
            "statusBirthdayAlerts",
            "countFaces"
        )
    }
}

/**
 * Both Google provider types report Google.
 */
private fun AccountProviderType.toAnalyticsAuthMethod(): Event.Auth.Method = when (this) {
    // The when has no else branch, so adding a provider type breaks compilation until it is mapped
    // here.
    AccountProviderType.TYPE_FACEBOOK -> Event.Auth.Method.Facebook
    AccountProviderType.TYPE_GOOGLE, AccountProviderType.TYPE_GOOGLE_NEW -> Event.Auth.Method.Google
    AccountProviderType.TYPE_EMAIL_PASS -> Event.Auth.Method.Email
}
