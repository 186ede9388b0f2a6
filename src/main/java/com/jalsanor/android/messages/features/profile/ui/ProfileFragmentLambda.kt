/*
 * Dispatches values from the profile screen's view models to one handler, picked by the classId
 * given at construction, so one class can serve as ten different observer callbacks on
 * ProfileFragment. Each branch casts the untyped argument to the type it expects, so a value of
 * another type throws ClassCastException. In-progress states show the activity's loading dialog,
 * failures hide it and show an error dialog, and successes refresh the avatar, the date labels or
 * the relation picker. The birthday and anniversary branches save the date through the view
 * model's person manager and post an update event. Other branches handle the matching updated
 * values by saving the person through profileUpdateInfoViewModel.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.core.graphics.TypefaceCompatUtil
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonFromProfileResult
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.features.profile.viewmodels.DeleteHeadFromProfileResult
import com.jalsanor.android.messages.features.profile.viewmodels.LocalHeadProfileCreationStatus
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileUpdateInfoViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BaseActivity
import timber.log.Timber
import java.util.Locale
import java.util.Objects

/**
 * Implements (Any?) -> Any so an instance can be passed wherever a one-argument function is
 * expected. classId fixes which branch of invoke runs for the lifetime of the instance: 0 to 8
 * pick a named case, and any other value falls into the anniversary-updated branch.
 */
class ProfileFragmentLambda(private val fragment: ProfileFragment, private val classId: Int) : (Any?) -> Any {
    /**
     * Always returns Unit, which only satisfies the Any return type. The useful work is done
     * through the fragment's side effects.
     */
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> {
                // The cast throws if the value is not a DeleteHeadFromProfileResult. A subtype
                // that none of the three checks below matches does nothing.
                val it = p1 as DeleteHeadFromProfileResult
                when {
                    it is DeleteHeadFromProfileResult.InProgress -> {
                        (fragment.requireActivity() as BaseActivity).showLoadingDialog()
                    }
                    it is DeleteHeadFromProfileResult.Succeeded -> {
                        (fragment.requireActivity() as BaseActivity).hideLoadingDialog()
                        // After a deletion, updateHeadIcon supplies the head to display and
                        // setGlideDefaultHead loads it into personFelectedFace. Branch 5 runs the
                        // same pair after a local head is created.
                        val updatedHead = fragment.profileHeadsViewModel.updateHeadIcon()
                        fragment.setGlideDefaultHead(fragment.binding.personFelectedFace, updatedHead)

                    }
                    it is DeleteHeadFromProfileResult.Failed -> {
                        (fragment.requireActivity() as BaseActivity).hideLoadingDialog()
                        val context = fragment.requireContext()
                        val errorMessageResId = R.string.error_message_something_went_wrong
                        // A failure only hides the loading dialog and shows a generic message; the
                        // error itself is not shown. The dialog is not cancelable and its OK
                        // handler does nothing else.
                        TypefaceCompatUtil.getInfoDialog(
                            context,
                            context.resources.getString(errorMessageResId),
                        )
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                }
            }
            1 -> {
                // Only the Filled state triggers a save; any other fill state is ignored.
                val personBirthdayFillState = p1 as BirthdayControlsViewModel.PersonBirthdayFillState
                if (personBirthdayFillState is BirthdayControlsViewModel.PersonBirthdayFillState.Filled) {
                    // Save the given birthday on the person
                    val model = fragment.birthdayControlsViewModel
                    val date = personBirthdayFillState.date
                    // All steps in the try, including the repository lookup and the analytics
                    // call, share one catch. So any throwable from them becomes a Failed event
                    // instead of escaping the observer.
                    try {
                        Timber.tag(BirthdayControlsViewModel.TAG).d("person birthday time: " + date.time)
                        model.personManager.updatePersonBirthday(model.personId, date)
                        // If find returns null, requireNonNull throws NullPointerException, and
                        // the catch below reports it as Failed.
                        val person = model.personsRepository.find(model.personId)
                        model.analyticsHelper.logPersonEdited("birthdayEdited")
                        model._personBirthdayUpdatedEvent.postValue(
                            Event(BirthdayControlsViewModel.PersonBirthdayUpdated.SucceedUpdated(Objects.requireNonNull(person)))
                        )
                    } catch (e: Throwable) {
                        Timber.tag(BirthdayControlsViewModel.TAG).e(e, "error parsing birthday")
                        model._personBirthdayUpdatedEvent.postValue(
                            Event(BirthdayControlsViewModel.PersonBirthdayUpdated.Failed(e))
                        )
                    }
                }

            }
            2 -> {
                // No loading dialog is hidden here, and branch 1 never shows one.
                val it = p1 as BirthdayControlsViewModel.PersonBirthdayUpdated
                when (it) {
                    is BirthdayControlsViewModel.PersonBirthdayUpdated.Failed -> {
                        val context = fragment.requireContext()
                        val errorMessageResId = R.string.error_message_something_went_wrong
                        TypefaceCompatUtil.getInfoDialog(
                            context,
                            context.resources.getString(errorMessageResId),
                        )
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                    is BirthdayControlsViewModel.PersonBirthdayUpdated.SucceedUpdated -> {
                        // The person saved is the one read back from the repository after the
                        // birthday update.
                        fragment.profileUpdateInfoViewModel.saveDataChanges(it.person)
                    }
                }

            }
            3 -> {
                // Success hides the loading dialog and then finishes the hosting activity. Any
                // other result type falls through with no effect.
                val it = p1 as DeletePersonFromProfileResult
                when (it) {
                    is DeletePersonFromProfileResult.InProgress -> {
                        (fragment.requireActivity() as BaseActivity).showLoadingDialog()
                    }
                    is DeletePersonFromProfileResult.Succeeded -> {
                        (fragment.requireActivity() as BaseActivity).hideLoadingDialog()
                        // Close the screen once the person is deleted
                        fragment.requireActivity().finish()
                    }
                }
            }
            4 -> {
                // This branch uses fragment.activity!! rather than requireActivity. Both throw
                // when the fragment has no activity, but with different exception types.
                val it = p1 as ProfileUpdateInfoViewModel.PersonInfoUpdatedState
                when (it) {
                    is ProfileUpdateInfoViewModel.PersonInfoUpdatedState.InProgress -> {
                        (fragment.activity!! as BaseActivity).showLoadingDialog()
                    }
                    is ProfileUpdateInfoViewModel.PersonInfoUpdatedState.Failed -> {
                        (fragment.activity!! as BaseActivity).hideLoadingDialog()
                        val context = fragment.requireContext()
                        val errorMessageResId = R.string.error_message_something_went_wrong
                        TypefaceCompatUtil.getInfoDialog(
                            context,
                            context.resources.getString(errorMessageResId),
                        )
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                    is ProfileUpdateInfoViewModel.PersonInfoUpdatedState.Succeed -> {
                        (fragment.activity!! as BaseActivity).hideLoadingDialog()

                        val person = it.person

                        // A label is updated only for a date the person has, so a null birthday or
                        // anniversary leaves the old text in place. The bound value is not used,
                        // because the formatter reads the person itself.
                        person.birthday?.let { birthday ->
                            fragment.binding.birthDayProfile.apply {
                                // Title-cases the first character of the formatted text with
                                // Locale.ROOT, so "march 3" becomes "March 3". Text that is empty
                                // or starts with an uppercase letter or a digit passes through
                                // unchanged.
                                text = fragment.dateBirthDayFormatter(person).text.run {
                                    replaceFirstChar { char ->
                                        if (char.isLowerCase()) {
                                            char.titlecase(
                                                Locale.ROOT
                                            )
                                        } else char.toString()
                                    }
                                }
                            }
                        }

                        person.anniversary?.let { anniversary ->
                            fragment.binding.anniversaryProfile.apply {
                                text = fragment.dateAnniversaryFormatter(person).text.run {
                                    replaceFirstChar { char ->
                                        if (char.isLowerCase()) {
                                            char.titlecase(
                                                Locale.ROOT
                                            )
                                        } else char.toString()
                                    }
                                }
                            }
                        }
                    }
                }

            }
            5 -> {
                // The subject is named people but holds the creation status. Succeeded refreshes
                // the avatar exactly as a successful head deletion does in branch 0.
                when (val people = p1 as LocalHeadProfileCreationStatus) {
                    is LocalHeadProfileCreationStatus.InProgress -> {
                        (fragment.requireActivity() as BaseActivity).showLoadingDialog()
                    }
                    is LocalHeadProfileCreationStatus.Failed -> {
                        (fragment.requireActivity() as BaseActivity).hideLoadingDialog()
                        val context = fragment.requireContext()
                        val errorMessageResId = R.string.error_message_something_went_wrong
                        TypefaceCompatUtil.getInfoDialog(
                            context,
                            context.resources.getString(errorMessageResId),
                        )
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                    is LocalHeadProfileCreationStatus.Succeeded -> {
                        (fragment.requireActivity() as BaseActivity).hideLoadingDialog()
                        val updatedHead = fragment.profileHeadsViewModel.updateHeadIcon()
                        fragment.setGlideDefaultHead(fragment.binding.personFelectedFace, updatedHead)
                    }
                }

            }
            6 -> {
                // The bare cast checks the type, throwing on a mismatch, and smart-casts p1 so the
                // check below can read person. Failed and any other outcome are ignored.
                p1 as RelationControlsViewModel.PersonRelationUpdated
                if (p1 is RelationControlsViewModel.PersonRelationUpdated.SucceedUpdated) {
                    fragment.profileUpdateInfoViewModel.saveDataChanges(p1.person)
                }

            }
            7 -> {
                val profileArray = p1 as List<PersonTemplate>
                // The adapter is rebuilt from the full relations array on every call. Options
                // removed on an earlier pass therefore return before the filters below run.
                fragment.adapter.clear()
                fragment.adapter.addAll(
                    fragment.resources.getStringArray(R.array.relations)
                )

                // "Me" and "Partner" stay only while some template has that relation
                if (profileArray.none {
                        // none returns true for an empty list. So when no templates arrive, both
                        // "Me" and "Partner" are removed.
                        it.toDomain().relation.lowercase(Locale.getDefault()) == "me"
                    }) {
                    fragment.adapter.remove("Me")
                }

                if (profileArray.none {
                        it.toDomain().relation.lowercase(Locale.getDefault()) == "partner"
                    }) {
                    fragment.adapter.remove("Partner")
                }

                // A relation already chosen on the fragment takes priority. Otherwise both the
                // label and fragment.relation are derived from the stored person.
                if (fragment.relation != null) {
                    fragment.binding.relationName.setText(fragment.relation)
                } else {
                    // Each Person case maps its relation value to a display label. A relation that
                    // matches none of them leaves relationName unchanged.
                    when (fragment.person?.relation) {
                        Person.Mom.relation -> fragment.binding.relationName.setText("Mom")
                        Person.Dad.relation -> fragment.binding.relationName.setText("Dad")
                        Person.Family.relation -> fragment.binding.relationName.setText("Family")
                        Person.Friend.relation -> fragment.binding.relationName.setText("Friend")
                        Person.Partner.relation -> fragment.binding.relationName.setText("Partner")
                        Person.Me.relation -> fragment.binding.relationName.setText("Me")
                        Person.Pet.relation -> fragment.binding.relationName.setText("Pet")
                    }
                    // fragment.relation is derived separately from the label: "father" maps to
                    // Dad, "mother" to Mom, and any other value is title-cased, so "friend"
                    // becomes "Friend". person!! throws if no person is set while no relation has
                    // been chosen.
                    fragment.relation = when (fragment.person!!.relation == "father") {
                        true -> "Dad"
                        false -> when (fragment.person!!.relation == "mother") {
                            true -> "Mom"
                            false -> {
                                fragment.person!!.relation.replaceFirstChar { char ->
                                    if (char.isLowerCase()) {
                                        char.titlecase(
                                            Locale.ROOT
                                        )
                                    } else char.toString()
                                }
                            }
                        }
                    }
                }

                // Removes the current relation, so the list offers only the other choices. Both
                // paths above leave fragment.relation set before this call.
                fragment.adapter.remove(fragment.relation!!)
            }
            8 -> {
                // Mirrors the birthday branch. Only Filled saves, through the anniversary view
                // model's person manager and repository, and any throwable inside the try is
                // posted as Failed.
                p1 as AnniversaryControlsViewModel.PeronAnniversaryFillState
                if (p1 is AnniversaryControlsViewModel.PeronAnniversaryFillState.Filled) {
                    // Save the given anniversary on the person
                    val model = fragment.anniversaryControlsViewModel
                    val date = p1.date
                    try {
                        model.personManager.updatePersonAnniversary(model.personId, date)
                        val person = model.personsRepository.find(model.personId)
                        model.analyticsHelper.logPersonEdited("anniversaryEdited")
                        model._personAnniversaryUpdatedEvent.postValue(
                            Event(AnniversaryControlsViewModel.PersonAnniversaryUpdated.SucceedUpdated(Objects.requireNonNull(person)))
                        )
                    } catch (e: Throwable) {
                        Timber.tag(AnniversaryControlsViewModel.TAG).e(e, "error parsing anniversary")
                        model._personAnniversaryUpdatedEvent.postValue(
                            Event(AnniversaryControlsViewModel.PersonAnniversaryUpdated.Failed(e))
                        )
                    }

                }

            }
            else -> {
                // Reached for classId 9 and for any other id outside 0 to 8. An argument that is
                // not a PersonAnniversaryUpdated makes this cast throw.
                p1 as AnniversaryControlsViewModel.PersonAnniversaryUpdated
                when (p1) {
                    is AnniversaryControlsViewModel.PersonAnniversaryUpdated.Failed -> {
                        val context = fragment.requireContext()
                        val errorMessageResId = R.string.error_message_something_went_wrong
                        TypefaceCompatUtil.getInfoDialog(
                            context,
                            context.resources.getString(errorMessageResId),
                        )
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                    is AnniversaryControlsViewModel.PersonAnniversaryUpdated.SucceedUpdated -> {
                        // The person saved is the one read back from the repository after the
                        // anniversary update.
                        fragment.profileUpdateInfoViewModel.saveDataChanges(p1.person)
                    }
                }

            }
        }
        return Unit
    }
}
