package com.jalsanor.app.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.deeplinking.Deeplink
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.cvp.PersonHeadBaseBottomSheetFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.PersonBottomSheetDialogFragment
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.features.onboarding.launch.LaunchViewModel
import com.jalsanor.android.messages.features.person.info.PersonHeadFragment
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsFragment
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsFragment
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsViewModel
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment
import com.jalsanor.android.messages.features.profile.ui.ProfileFragment
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation
import com.jalsanor.app.navigation.coordinators.AppCoordinatorEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Locale

/**
 * Observer shared by several screens; [classId] selects what a change does to [target].
 */
class AutoClearedValueObserver(
    private val target: Any,
    private val classId: Int
) : Observer<Any?> {

    /**
     * The cast of target and value in each branch must match the classId the observer was built
     * with; a mismatched pair throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (classId) {
            // The value is the fragment's view LifecycleOwner, or null once its view is destroyed,
            // so null is skipped. Each new view lifecycle gets its own observer that clears the
            // binding when that view is destroyed.
            0 -> {
                (value as LifecycleOwner?)?.lifecycle?.addObserver(AutoClearedBindingObserver(target as AutoClearedValue))
            }
            1 -> {
                // This is a non-null cast, so a null emission throws instead of being skipped.
                val head = value as Head
                val state = (target as BaseContentFragment).contentViewState
                // copy keeps every other field of the current state and replaces only head.
                target.updateViewState(
                    state.copy(
                        head = head
                    )
                )
            }
            2 -> {
                (target as PersonHeadBaseBottomSheetFragment).run {
                    // mHeadAdapter must be set before the first list arrives, or this throws. A
                    // null list clears the adapter.
                    mHeadAdapter!!.submitList(value as List<Nothing>?)
                }
            }
            3 -> {
                (value as Person?)?.let { (target as PersonBottomSheetDialogFragment).person = it }
            }
            4 -> {
                val head = value as Head
                with(target as BaseFloatingHeadActivity) {
                    // A null or empty imageUrl skips the load and leaves the current image in
                    // mHeadTarget.
                    if (!TextUtils.isEmpty(head.imageUrl)) {
                        val requestBuilder = Glide.with(this)
                            .asBitmap()
                            .load(head.imageUrl)
                            .placeholder(R.drawable.head_peanut_state_normal)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(StrokeTransformation(getColor(android.R.color.white)))
                        requestBuilder.into(mHeadTarget)
                    }
                }
            }
            5 -> {
                (value as Head?)?.let { (target as RevampedBaseContentFragment).onHeadFetched(it) }
            }
            6 -> {
                // A null result is logged and then matches no case, so nothing else happens.
                val result = value as LaunchViewModel.FlowResult?
                with(target as LaunchActivity) {
                    Timber.tag(LaunchActivity.TAG).d("flowLiveData changed: $result")

                    when (result) {
                        is LaunchViewModel.FlowResult.LaunchOnboardingFlow -> {
                            // The sign-in button faded in is the light one when showsScenePreview
                            // is set, so the hidden variant is never animated.
                            val buttons = mutableListOf<Button>().apply {
                                add(binding.facebookButton)
                                add(binding.googlePlusButton)
                                add(binding.emailButton)
                                if (showsScenePreview) {
                                    add(binding.signInButtonLight)
                                } else {
                                    add(binding.signInButton)
                                }
                            }
                            binding.titleTextView.apply {
                                animate()
                                    .alpha(1.0f)
                                    .setDuration(1000)
                                    .start()
                            }
                            // The fade starts from the first button's alpha and is applied to all
                            // of them. If buttons[0].alpha is 0.4, every button jumps to 0.4 on
                            // the first frame and reaches 1 after 1000 ms.
                            ValueAnimator.ofFloat(buttons[0].alpha, 1f)
                                .setDuration(1000)
                                .also { va ->
                                    va.addListener(object : Animator.AnimatorListener {
                                        // Buttons stay disabled while fading so they can't be
                                        // tapped half-visible.
                                        override fun onAnimationStart(animation: Animator) {
                                            buttons.forEach { it.isEnabled = false }
                                        }
                                        override fun onAnimationEnd(animation: Animator) {
                                            buttons.forEach { it.isEnabled = true }
                                        }
                                        override fun onAnimationCancel(animation: Animator) {
                                        }
                                        override fun onAnimationRepeat(animation: Animator) {
                                        }
                                    })
                                    va.addUpdateListener { animation ->
                                        val value = animation.animatedValue as Float
                                        buttons.forEach { it.alpha = value }
                                    }
                                    va.start()
                                }
                        }
                        is LaunchViewModel.FlowResult.LaunchHomeActivity -> {
                            coordinator.onEvent(AppCoordinatorEvent.Home)
                            // After handing off to Home, the coordinator no longer keeps a
                            // reference to this activity.
                            coordinator.activity = null
                        }
                        is LaunchViewModel.FlowResult.LaunchDeeplinkFlow -> {
                            Timber.tag(LaunchActivity.TAG).d("Deeplink handled $intent")
                            val launchViewModel = viewModel
                            val deeplink = result.deeplink
                            val deeplinkHandler = launchViewModel.deeplinkHandler
                            if (deeplink is Deeplink.SearchDeeplink) {
                                // The subscription is kept on the view model, which owns it. With
                                // no subscribeOn, the callable runs on the thread that subscribes;
                                // observeOn moves only the results to the main thread.
                                launchViewModel.deeplinkDisposable =
                                    Observable.fromCallable { deeplinkHandler.handleSearchDeeplink(deeplink) }
                                        .doOnSubscribe { launchViewModel.onDeeplinkSubscribed() }
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            { launchViewModel.onSearchDeeplinkLoaded(it) },
                                            { launchViewModel.onDeeplinkError(it) }
                                        )
                            } else if (deeplink is Deeplink.ContentDeeplink) {
                                // An error from any of the three handler steps reaches
                                // onDeeplinkError. Other Deeplink types are ignored.
                                launchViewModel.deeplinkDisposable =
                                    Observable.fromCallable { deeplinkHandler.findContent(deeplink) }
                                        .map { deeplinkHandler.loadContent(it) }
                                        .map { deeplinkHandler.toContentResult(it) }
                                        .doOnSubscribe { launchViewModel.onDeeplinkSubscribed() }
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            { launchViewModel.onContentDeeplinkLoaded(it) },
                                            { launchViewModel.onDeeplinkError(it) }
                                        )
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            7 -> {
                // A null head leaves the current image unchanged.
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
                        // setText runs only when the text differs, because setText moves the
                        // cursor and fires text watchers even for the same text.
                        if (addPersonNameText!!.text.toString() != name) {
                            addPersonNameText!!.setText(name)
                        }
                    }
                    val relationResId = data.relationResId
                    if (relationResId != null) {
                        val intValue = relationResId.toInt()
                        // A relation string of "EMPTY" means no relation and is shown as blank
                        // text.
                        if (resources.getString(intValue) == "EMPTY") {
                            addRelationText!!.text = ""
                        } else {
                            addRelationText!!.text = resources.getString(intValue)
                            val relationTextField = personRelationTextField
                            // In the upsell-me flow the box has no stroke, so no colour is chosen.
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
                                // Relations that match no case get the family/friend colour, the
                                // same as RELATIVE and FRIEND.
                                relationTextField.setBoxStrokeColorStateList(colorStateList)
                            }
                        }
                    }
                    val birthday = data.birthday
                    if (birthday != null) {
                        addBirthdayText!!.text = birthday
                    }
                    val anniversary = data.anniversary
                    if (anniversary != null) {
                        // Both anniversary fields get the same value, so either layout shows it.
                        binding.addPersonAnniversaryEditText.setText(anniversary)
                        binding.singleLineColumn.singleLineAddPersonAnniversaryEditText.setText(anniversary)
                    }
                    // INVISIBLE keeps this layout's space. The single-line views below use GONE
                    // and collapse.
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
                    // Only a positive id shows the link button; 0 or a negative id hides it.
                    binding.linkToPersonButton.visibility = if (personId > 0L) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (target as ProfileFragment).run {
                    // Every classId not listed above, including negatives, lands here. A null
                    // adapter quietly skips the update.
                    mHeadAdapter?.submitList(value as List<Nothing>?)
                }
            }
        }
    }
}
