/*
 * Calls RelationControlsViewModel.processPersonWithTemplates and toPersonTemplate directly, with
 * no screen. The first test passes the same two persons, one of them holding "me", and checks
 * which templates are offered to each. The second builds a person from the Mom template and reads
 * its template back.
 */
package com.jalsanor.android.messages.features.person.info.relation

import android.app.Application
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.general.toPersonTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The relation step of a person's details: which relations are offered, and the picked one read back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RelationStepTest {

    @Test
    fun meIsOfferedOnlyWhileNoOtherPersonHoldsIt() {
        val me = Person(id = 1, name = "Ann", relation = "me", birthday = null, anniversary = null, isDraft = false)
        val newPerson = Person(id = 2, name = "Bob", relation = "", birthday = null, anniversary = null, isDraft = true)

        // Bob is a draft with an empty relation while Ann holds "me", so Me is left out for Bob
        // and Partner comes first.
        val forNewPerson = RelationControlsViewModel.processPersonWithTemplates(newPerson, listOf(me, newPerson))
        assertTrue(forNewPerson.none { it is PersonTemplate.Me })
        assertTrue(forNewPerson.first() is PersonTemplate.Partner)

        // For Ann, who holds "me" herself, Me is still offered and comes first.
        val forMe = RelationControlsViewModel.processPersonWithTemplates(me, listOf(me, newPerson))
        assertTrue(forMe.first() is PersonTemplate.Me)
    }

    @Test
    fun pickedRelationReadsBackAsItsTemplate() {
        val mom = PersonTemplate.Mom().toDomain().copy(id = 3, name = "Mary", isDraft = false)
        assertTrue(mom.toPersonTemplate() is PersonTemplate.Mom)
        assertEquals(PersonTemplate.Mom().shortName, mom.toPersonTemplate()!!.shortName)
    }
}
