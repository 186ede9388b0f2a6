/*
 * Suggestion entries that serve in both head lists and JalsaNor lists, with one subclass per
 * relation. Each subclass supplies the background and text color resources for its person. The id
 * comes from the person's relation. Both content checks defer to the subclass's equals, which
 * requires the same subclass and an equal person.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import androidx.annotation.ColorRes
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

sealed class AddPersonSuggestionViewModel : HeadViewModel, JalsaNorViewModel {

    abstract val person: Person

    @ColorRes
    abstract fun getBgColorRes(): Int

    @ColorRes
    abstract fun getTextColorRes(): Int

    /**
     * The id depends only on the relation. A suggestion whose other person fields change therefore
     * keeps its id and is diffed as a content change.
     */
    override val id: String
        get() = "add_person_suggestion_${person.relation}"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }

    /**
     * This overload is for JalsaNorViewModel lists and follows the same rule as the head-list
     * version.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }

    class AddDadSuggestionViewModel(
        override val person: Person
    ) : AddPersonSuggestionViewModel() {

        @ColorRes
        override fun getBgColorRes() = R.color.person_dad_color

        @ColorRes
        override fun getTextColorRes() = R.color.person_dad_color_accent

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // The type check comes first, so a dad suggestion and a mom suggestion are never
            // equal, even when they hold the same person.
            if (other is AddDadSuggestionViewModel) {
                return person == other.person
            }

            return false
        }

        override fun hashCode(): Int {
            return person.hashCode()
        }

        override fun toString(): String {
            return "AddDadSuggestionViewModel(person=$person)"
        }
    }

    class AddMomSuggestionViewModel(
        override val person: Person
    ) : AddPersonSuggestionViewModel() {

        @ColorRes
        override fun getBgColorRes() = R.color.person_mom_color

        @ColorRes
        override fun getTextColorRes() = R.color.person_mom_color_accent

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other is AddMomSuggestionViewModel) {
                return person == other.person
            }

            return false
        }

        override fun hashCode(): Int {
            return person.hashCode()
        }

        override fun toString(): String {
            return "AddMomSuggestionViewModel(person=$person)"
        }
    }
}
