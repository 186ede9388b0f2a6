/*
 * Supplies the values behind the positioning activity's lazy properties, and an integer selector
 * chooses which value one instance returns. Selectors 0 and 3 through 7 all return the activity's
 * view model provider factory, and the others read intent extras. Extras are read when invoke
 * runs, so the activity's intent must already be available by then.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.general.PersonTemplate

// classId selects which of the activity's lazily read values is returned
class PositionHeadActivityLazyValues(
    private val activity: PositionHeadActivity,
    private val classId: Int
) : Function0<Any?> {

    /**
     * The result is typed Any?, so callers cast it; for example, selector 8 yields a boxed 0L when
     * the head template id extra is absent. Any selector above 16, or a negative one, falls to the
     * face count.
     */
    override fun invoke(): Any? {
        when (classId) {
            0 -> return activity.viewModelProviderFactory
            // Missing boolean extras default to false, so the related lazy flag reads false.
            1 -> return activity.intent.getBooleanExtra("KEEP_ADDING_PERSONS", false)
            2 -> return activity.intent.getBooleanExtra("FROM_UPCOMING_DATES", false)
            3 -> return activity.viewModelProviderFactory
            4 -> return activity.viewModelProviderFactory
            5 -> return activity.viewModelProviderFactory
            6 -> return activity.viewModelProviderFactory
            7 -> return activity.viewModelProviderFactory
            8 -> return activity.intent.getLongExtra("EXTRA_HEAD_TEMPLATE_ID", 0L)
            9 -> return activity.intent.getBooleanExtra("PROFILE_FLOW", false)
            // Parcelable and string reads return null when the extra is missing.
            10 -> return activity.intent.getParcelableExtra<Person>("PERSON")
            11 -> return activity.intent.getStringExtra("RELATION")
            12 -> return activity.intent.getStringExtra("FROM_FLOW")
            13 -> return activity.intent.getStringExtra("FACE_ADDED_FROM")
            14 -> return activity.intent.getBooleanExtra("FROM_ADD_ANOTHER", false)
            15 -> return activity.intent.getParcelableExtra<PersonTemplate>("PERSON_TEMPLATE")
            16 -> return activity.intent.getBooleanExtra("COME_FROM_CASTING", false)
            else -> return activity.intent.getIntExtra("FACES_COUNT", 0)
        }
    }
}
