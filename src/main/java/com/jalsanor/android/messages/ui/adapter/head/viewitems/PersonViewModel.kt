/*
 * Head-list entries for heads tied to a dad or a mom, with one subclass for each. Each subclass
 * supplies the background and text color resources for its relation. Its equals requires the same
 * subclass and an equal head, and the shared content check relies on that equals.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import androidx.annotation.ColorRes
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.fbmessenger.R

sealed class PersonViewModel : HeadViewModel {

    abstract val head: Head

    @ColorRes
    abstract fun getBgColorRes(): Int

    @ColorRes
    abstract fun getTextColorRes(): Int

    class DadViewModel(
        override val head: Head
    ) : PersonViewModel() {

        override fun getBgColorRes() = R.color.person_dad_color

        override fun getTextColorRes() = R.color.person_dad_color_accent

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // Because of this type check, a dad entry and a mom entry for the same head never
            // compare equal.
            if (other is DadViewModel) {
                return head == other.head
            }

            return false
        }

        override fun hashCode(): Int {
            return head.hashCode()
        }

        override fun toString(): String {
            return "DadViewModel(head=$head)"
        }
    }

    class MomViewModel(
        override val head: Head
    ) : PersonViewModel() {

        override fun getBgColorRes() = R.color.person_mom_color

        override fun getTextColorRes() = R.color.person_mom_color_accent

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other is MomViewModel) {
                return head == other.head
            }

            return false
        }

        override fun hashCode(): Int {
            return head.hashCode()
        }

        override fun toString(): String {
            return "MomViewModel(head=$head)"
        }
    }

    /**
     * The id is built from the person's relation plus "_relation". A head with no person gives
     * "null_relation", so all such heads share one id.
     */
    override val id: String
        get() = "${head.person?.relation}_relation"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }
}
