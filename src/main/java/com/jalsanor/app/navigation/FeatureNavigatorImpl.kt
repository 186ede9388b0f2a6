/*
 * Builds each feature's launch Intent from the held context and a set of shared extra keys, so the
 * sender and the receiving screen agree on key names through the companion constants. The context
 * must be set, either directly or through the secondary constructor, before any builder runs.
 * Every builder dereferences it with !!, so a null context throws NullPointerException instead of
 * returning an intent. The cast, registration, cvp and join intents resolve by action and package.
 * The login and launch intents name their activity class.
 */
package com.jalsanor.app.navigation

import android.content.Context
import android.content.Intent
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Make
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity
import java.util.HashMap

/**
 * Builds the intents that open one feature from another. Screens of other features are reached
 * through their actions (limited to this app's package) or, for login and launch, by class.
 */
public class FeatureNavigatorImpl() {
    /**
     * Read by every builder below, both for the package name and as the Intent's Context, so
     * leaving it null makes every builder throw.
     */
    @JvmField
    public var context: Context? = null

    /**
     * Only context is stored; classId has no effect on the built intents.
     */
    public constructor(context: Context?, classId: Int) : this() {
        this.context = context
    }

    public fun cast(
        card: Card?,
        castCount: Int?,
        castings: HashMap<*, *>?,
        categoryName: String?,
    ): Intent {
        return Intent(ACTION_OPEN_CAST)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                // castCount is an Int?, so it goes through the Serializable overload of putExtra
                // rather than the int one. A receiver should read it as a possibly null
                // serializable value, not with getIntExtra.
                putExtra(EXTRA_CARD_COUNT, castCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
    }

    public fun registration(
        isAnonymous: Boolean,
        card: Card? = null,
        castCount: Int? = null,
        castings: HashMap<*, *>? = null,
        categoryName: String? = null,
        source: String? = null,
    ): Intent {
        // EXTRA_CONVERT_ANONYMOUS carries isAnonymous. The card extras use the same keys as
        // cast().
        return Intent(ACTION_OPEN_REGISTRATION)
            .setPackage(context!!.packageName)
            .apply {
                // Registration adds the auth source on top of the same card extras as cast().
                putExtra(EXTRA_CONVERT_ANONYMOUS, isAnonymous)
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CARD_COUNT, castCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_AUTH_SOURCE, source)
            }
    }

    /**
     * The sign-in screen; email and password fill its fields when an existing account was found
     * during sign-up.
     */
    public fun login(
        isAnonymous: Boolean,
        card: Card? = null,
        castCount: Int? = null,
        castings: HashMap<*, *>? = null,
        categoryName: String? = null,
        email: String? = null,
        password: String? = null,
        source: String? = null,
    ): Intent {
        // The sign-in intent carries the registration extras plus email and password under their
        // own keys, so the login screen can read every value that registration passes.
        return Intent(context!!, LoginActivity::class.java).apply {
            putExtra(EXTRA_CONVERT_ANONYMOUS, isAnonymous)
            putExtra(EXTRA_CARD, card)
            putExtra(EXTRA_CARD_COUNT, castCount)
            putExtra(EXTRA_CASTINGS, castings)
            putExtra(EXTRA_CATEGORY_NAME, categoryName)
            putExtra(EXTRA_EMAIL, email)
            putExtra(EXTRA_PASSWORD, password)
            putExtra(EXTRA_AUTH_SOURCE, source)
        }
    }

    /**
     * The launch screen's join buttons, for an anonymous user: over the card being made, or over
     * the message just shared (with the head it was cast with).
     */
    public fun launch(
        card: Card? = null,
        castings: HashMap<*, *>? = null,
        make: Make? = null,
        sharedMessage: Message? = null,
        headId: Long = 0L,
    ): Intent {
        return Intent(context!!, LaunchActivity::class.java).apply {
            putExtra(EXTRA_CARD, card)
            putExtra(EXTRA_CASTINGS, castings)
            putExtra(EXTRA_MAKE, make)
            // The shared message and head id are written only together. With no message,
            // EXTRA_SHARED_HEAD_ID is absent and the default headId of 0 is never sent, so a
            // reader falls back to its own default.
            if (sharedMessage != null) {
                putExtra(LaunchActivity.EXTRA_SHARED_MESSAGE, sharedMessage)
                putExtra(EXTRA_SHARED_HEAD_ID, headId)
            }
        }
    }

    /**
     * Unlike cast(), every argument here is non-null and castCount is a plain Int, so it is stored
     * as an int extra under the same EXTRA_CARD_COUNT key.
     */
    public fun cvp(
        card: Card,
        castCount: Int,
        castings: HashMap<*, *>,
        categoryName: String,
    ): Intent {
        return Intent(ACTION_OPEN_CVP)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CARD_COUNT, castCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
    }

    public fun join(
        card: Card,
        castings: HashMap<*, *>,
        location: JoinActivity.Location,
        make: Make?,
    ): Intent {
        return Intent(ACTION_OPEN_JOIN)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CASTINGS, castings)
                // The location goes in as its toString() text, so the receiver gets a String and
                // must map it back to a JoinActivity.Location itself.
                putExtra(EXTRA_LOCATION, location.toString())
                putExtra(EXTRA_MAKE, make)
                // The card's shortName is sent separately from the card, so the join screen can
                // read the template name without unpacking the card.
                putExtra(EXTRA_TEMPLATE_SHORT_NAME, card.shortName)
            }
    }

    /**
     * The actions stay private because only the builders use them. The extra keys are public so
     * that receiving screens read the same names.
     */
    public companion object {
        private const val ACTION_OPEN_CAST = "com.jalsanor.messages.cast.open"
        private const val ACTION_OPEN_REGISTRATION = "com.jalsanor.messages.registration.open"
        private const val ACTION_OPEN_CVP = "com.jalsanor.messages.cvp.open"
        private const val ACTION_OPEN_JOIN = "com.jalsanor.messages.paywall.join"

        public const val EXTRA_CONVERT_ANONYMOUS: String = "extra_convert_anonymous"
        public const val EXTRA_AUTH_SOURCE: String = "extra_auth_source"
        public const val EXTRA_EMAIL: String = "extra_email"
        public const val EXTRA_PASSWORD: String = "extra_password"
        public const val EXTRA_SHARED_HEAD_ID: String = "extra_shared_head_id"
        public const val EXTRA_CARD: String = "extra_card"
        public const val EXTRA_CARD_COUNT: String = "extra_card_count"
        public const val EXTRA_CASTINGS: String = "extra_castings"
        public const val EXTRA_CATEGORY_NAME: String = "extra_category_name"
        public const val EXTRA_LOCATION: String = "extra_location"
        public const val EXTRA_TEMPLATE_SHORT_NAME: String = "extra_template_short_name"
        public const val EXTRA_MAKE: String = "extra_make"
    }
}
