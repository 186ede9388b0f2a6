/*
 * Pushes the signed-in user's profile, the people linked to them and custom events to MoEngage
 * through MoEAnalyticsHelper, always using the application context taken at construction. Profile
 * data comes from UserRepository and PersonsRepository, and the user's own record is the Person
 * whose relation is "me".
 */
package com.jalsanor.android.messages.utilities.moEngage

import android.content.Context

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.utilities.JJLog
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.exceptions.SdkNotInitializedException
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.task.MoETask

class MoEngageHelper(
    val userRepository: UserRepository,
    private val personsRepository: PersonsRepository,
    context: Context
) {
    /**
     * Only the application context is kept, so the helper holds no reference to a passed-in
     * activity.
     */
    val appCtx = context.applicationContext
    /**
     * Identifies the user by remoteId and sends first name, email and membership status; throws
     * NullPointerException when there is no current user or the user has no email. Every "me"
     * person in the list sets the first name in turn.
     */
    fun setUserAttributeUsingStandardMethods() {
        // send name of the user
        val persons = personsRepository.findAll()
        val currentUser = userRepository.findCurrent()
        for (person in persons) {
            if (person.relation == "me") {
                MoEAnalyticsHelper.setUserAttribute(appCtx, "USER_ATTRIBUTE_USER_FIRST_NAME", person.name)
            }
        }
        MoEAnalyticsHelper.identifyUser(appCtx, userRepository.findCurrent()!!.remoteId)

        MoEAnalyticsHelper.setUserAttribute(appCtx, "USER_ATTRIBUTE_USER_EMAIL", userRepository.findCurrent()!!.email!!)
        // send is user paid
        if (currentUser!!.isPaid)
            MoEAnalyticsHelper.setUserAttribute(appCtx, "membership_status", "has_member_ship")
        else
            MoEAnalyticsHelper.setUserAttribute(appCtx, "membership_status", "non_member")

    }

    fun setUserAttributes(person: Person) {
        // The user's own record goes to the standard attributes, others get relation-prefixed keys
        val name = person.name
        val anniversary = person.anniversary
        val birthday = person.birthday
        // Keys for other people come from transformRelationInfo(): a prefix P yields P_name,
        // P_birthday and P_anniversary.
        val relationName = person.transformRelationInfo() + "_name"
        val relationBirthdayName = person.transformRelationInfo() + "_birthday"
        val relationAnniversaryName = person.transformRelationInfo() + "_anniversary"
        // Other people always send their name but send dates only when set; every date passes
        // through JJLog.dateWithTodayYear before it is stored.
        if (person.relation != "me") {
            MoEAnalyticsHelper.setUserAttribute(appCtx, relationName, name)
            if (birthday != null)
                MoEAnalyticsHelper.setUserAttribute(appCtx, relationBirthdayName, JJLog.dateWithTodayYear(birthday))
            if (anniversary != null)
                MoEAnalyticsHelper.setUserAttribute(appCtx, relationAnniversaryName, JJLog.dateWithTodayYear(anniversary))
        } else {
            if (birthday != null)
                MoEAnalyticsHelper.setUserAttribute(appCtx, "birthday", JJLog.dateWithTodayYear(birthday))
            if (anniversary != null)
                MoEAnalyticsHelper.setUserAttribute(appCtx, "anniversary", JJLog.dateWithTodayYear(anniversary))
            // The user's own first name is sent only when it differs from the literal "Me".
            if (person.relation == "me" && person.name != "Me") {
                MoEAnalyticsHelper.setUserAttribute(appCtx, "USER_ATTRIBUTE_USER_FIRST_NAME", person.name)
            }
        }
    }

    /**
     * Sends one event named eventName whose Properties hold a single attribute built from
     * eventValue and eventName.
     */
    fun setUserEvents(eventValue: Any, eventName: String) {
        val properties = Properties()
        properties.addAttribute(eventValue, eventName)
        val moETask = MoETask<TrackEventResult>()
        val defaultInstance = SdkInstanceManager.defaultInstance
        // When the default instance is missing, nothing is tracked and the caller gets
        // SdkNotInitializedException.
        if (defaultInstance == null) {
            Logger.print { "SDK not initialized for default instance" }
            throw SdkNotInitializedException("SDK not initialized for default instance")
        }
        MoEAnalyticsHelper.trackEvent(
            appCtx, eventName, properties,
            defaultInstance, moETask
        )

    }

}
