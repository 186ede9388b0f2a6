/*
 * Defines the closed set of cast-related navigation events, each an immutable value carrying the
 * user, the card and the castings map that a coordinator needs to build its destination intent.
 */
package com.jalsanor.app.navigation.coordinators

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.domain.Make
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.features.membership.join.JoinActivity

import java.util.HashMap

sealed class CastCoordinatorEvent {
    data class Cast(val user:User,
                    val card: Card,
                    val castCount: Int,
                    val castings: HashMap<*, *>,
                    val categoryName: String
    ) : CastCoordinatorEvent()

    /**
     * Unlike Cast and CVP, this event carries a request code and a nullable make in place of a
     * cast count and category name.
     */
    data class Paywall(val user:User,
                       val requestCodePaygate: Int,
                       val card: Card,
                       val castings: HashMap<*, *>,
                       val location: JoinActivity.Location,
                       val make: Make?
    ) : CastCoordinatorEvent()

    data class CVP(val user: User,
                   val card: Card,
                   val castCount: Int,
                   val castings: HashMap<*, *>,
                   val categoryName: String
    ) : CastCoordinatorEvent()
}
