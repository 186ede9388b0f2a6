/*
 * Routes LiveData changes for many screens through one Observer: the integer classId given at
 * construction picks how target and each incoming value are cast and which update runs. Every
 * branch casts to fixed types, so a classId that does not match the target or value type throws
 * ClassCastException inside onChanged. The branches fall into a few kinds: attaching a
 * binding-clearing observer to a view lifecycle, feeding lists to an adapter, loading head images
 * with Glide, and copying view-model data into form views. No state is kept between calls beyond
 * the two constructor arguments.
 */
package com.jalsanor.app.util

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.cvp.PersonHeadBaseBottomSheetFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.PersonBottomSheetDialogFragment
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment
import com.jalsanor.android.messages.features.person.info.PersonHeadFragment
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsFragment
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsFragment
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsViewModel
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment
import com.jalsanor.android.messages.features.profile.ui.ProfileFragment
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation
import timber.log.Timber
import java.util.Locale

/**
 * Observer shared by several screens; [classId] selects what a change does to [target].
 */
class AutoClearedValueObserver(
    private val target: Any,
    private val classId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            // Each new view LifecycleOwner gets an AutoClearedBindingObserver, so the binding is
            // nulled when that view is destroyed; a null owner adds nothing.
            0 -> {
                (value as LifecycleOwner?)?.lifecycle?.addObserver(AutoClearedBindingObserver(target as AutoClearedValue))
            }
            1 -> {
                // The cast is non-null, so a null value throws here rather than being skipped.
                val head = value as Head
                val state = (target as BaseContentFragment).contentViewState
                // The current state is copied with only head replaced, so every other field of the
                // view state is kept.
                target.updateViewState(
                    state.copy(
                        head = head
                    )
                )
            }
            2 -> {
                (target as PersonHeadBaseBottomSheetFragment).run {
                    // The adapter must be set before the first change, or the not-null assertion
                    // throws; the else branch instead skips a null adapter.
                    mHeadAdapter!!.submitList(value as List<Nothing>?)
                }
            }
            3 -> {
                (value as Person?)?.let { (target as PersonBottomSheetDialogFragment).person = it }
            }
            4 -> {
                val head = value as Head
                with(target as BaseFloatingHeadActivity) {
                    // TextUtils.isEmpty is true for both null and an empty URL, so either leaves
                    // mHeadTarget showing whatever it had.
                    if (!TextUtils.isEmpty(head.imageUrl)) {
                        val requestBuilder = Glide.with(this)
                            .asBitmap()
                            .load(head.imageUrl)
                            .placeholder(R.drawable.head_peanut_state_normal)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(StrokeTransformation(getColor(android.R.color.white)))
                        // The bitmap, with the white stroke transformation applied, is delivered
                        // into mHeadTarget rather than straight into a view.
                        requestBuilder.into(mHeadTarget)
                    }
                }
            }
            5 -> {
                (value as Head?)?.let { (target as RevampedBaseContentFragment).onHeadFetched(it) }
            }
            7 -> {
                // A null head loads nothing and leaves the image view as it was.
                val head = value as Head?
                with(target as PersonHeadFragment) {
                    head?.let {
                        Glide.with(requireContext()).load(it.imageUrl)
                            .into(binding.personHeadImageView)
                    }
                }
            }
            8 -> {
                (target as BirthdayControlsFragment).processPersonBirthdayFillState(
                    value as BirthdayControlsViewModel.PersonBirthdayFillState
                )
            }
            9 -> {
                val data = value as ConfirmPersonControlsViewModel.ConfirmPersonData
                with(target as ConfirmPersonControlsFragment) {
                    val name = data.name
                    val shouldShowAnniversary = data.shouldShowAnniversary
                    if (name != null) {
                        // The text is only set when it differs, because setText would otherwise
                        // restart editing state and fire any text watchers on every emission.
                        if (addPersonNameText!!.text.toString() != name) {
                            addPersonNameText!!.setText(name)
                        }
                    }
                    val relationResId = data.relationResId
                    if (relationResId != null) {
                        val intValue = relationResId.toInt()
                        // A relation whose resource string reads "EMPTY" shows as a blank field
                        // and leaves the stroke untouched.
                        if (resources.getString(intValue) == "EMPTY") {
                            addRelationText!!.text = ""
                        } else {
                            addRelationText!!.text = resources.getString(intValue)
                            val relationTextField = personRelationTextField
                            // With fromUpsellMe the outline is hidden by a zero stroke width and
                            // no colour is chosen.
                            if (fromUpsellMe) {
                                relationTextField?.boxStrokeWidth = 0
                            } else if (relationTextField != null) {
                                // Stroke colour follows the relation name in upper case
                                val colorStateList = when (resources.getString(intValue).uppercase(Locale.getDefault())) {
                                    "PARTNER" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_partner)!!
                                    "ME" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_me)!!
                                    "DAD" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_dad)!!
                                    "MOM" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_mom)!!
                                    "PET" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_pet)!!
                                    "RELATIVE", "FRIEND" -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_family_friend)!!
                                    else -> ContextCompat.getColorStateList(requireContext(), R.color.stroke_family_friend)!!
                                }
                                relationTextField.setBoxStrokeColorStateList(colorStateList)
                            }
                        }
                    }
                    val birthday = data.birthday
                    if (birthday != null) {
                        // A null birthday keeps the text already shown instead of clearing it.
                        addBirthdayText!!.text = birthday
                    }
                    val anniversary = data.anniversary
                    if (anniversary != null) {
                        // The same anniversary goes into both the regular and the single-line
                        // field so the two layouts stay in step.
                        binding.addPersonAnniversaryEditText.setText(anniversary)
                        binding.singleLineColumn.singleLineAddPersonAnniversaryEditText.setText(anniversary)
                    }
                    // INVISIBLE keeps this layout's space reserved, whereas the single-line views
                    // below use GONE and collapse when hidden.
                    binding.confirmPersonAnniversaryLayout.visibility =
                        if (shouldShowAnniversary) View.VISIBLE else View.INVISIBLE
                    val anniversaryVisibility = if (shouldShowAnniversary) View.VISIBLE else View.GONE
                    binding.singleLineColumn.singleLineConfirmPersonAnniversaryLabel.visibility = anniversaryVisibility
                    binding.singleLineColumn.singleLineAddPersonAnniversaryTextField.visibility = anniversaryVisibility
                }
            }
            10 -> {
                val personId = value as Long
                with(target as PersonControlsFragment) {
                    // Only a positive id shows the link button; for example 0L or any negative id
                    // hides it with GONE.
                    binding.linkToPersonButton.visibility = if (personId > 0L) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (target as ProfileFragment).run {
                    // Any classId not matched above, including negative ones, is handled as a
                    // ProfileFragment, and a null adapter simply skips the list.
                    mHeadAdapter?.submitList(value as List<Nothing>?)
                }
            }
        }
    }
}
