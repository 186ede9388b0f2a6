/*
 * Declares the Dagger component for the application-wide graph, built from AppModule and scoped
 * @Singleton. Singleton bindings are created once per component instance and shared by every
 * target injected through it. Each inject overload performs member injection: Dagger fills the
 * @Inject fields and methods of the passed instance, including those inherited from its
 * superclasses. Because overloads are picked at compile time from the argument's static type, a
 * target must be passed as its own type for its own members to be filled.
 */
package com.jalsanor.android.messages.config

import android.app.Application.ActivityLifecycleCallbacks

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.fbmessenger.tiktokapi.TikTokEntryActivity
import com.jalsanor.android.messages.features.account.AccountFragment
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.category.CategoryActivity
import com.jalsanor.android.messages.features.content.category.CategoryFragment
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment
import com.jalsanor.android.messages.features.content.gifs.GifsFragment
import com.jalsanor.android.messages.features.content.shorties.ShortiesFragment
import com.jalsanor.android.messages.features.content.videos.VideosFragment
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.cvp.PersonHeadBaseBottomSheetFragment
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardFacesFragment
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardClickHandler
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardFragment
import com.jalsanor.android.messages.features.cvp.message.ShareAppsFragment
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment
import com.jalsanor.android.messages.features.head.casting.FacesPickerActivity
import com.jalsanor.android.messages.features.head.casting.FacesPickerFragment
import com.jalsanor.android.messages.features.head.casting.MyFacesActivity
import com.jalsanor.android.messages.features.head.casting.MyFacesFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.PersonBottomSheetDialogFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.SuggestionBottomSheetDialogFragment
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.CameraFragment
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.head.creation.image.facedetection.FaceDetectionFragment
import com.jalsanor.android.messages.features.head.creation.image.facedetection.PersonFaceDetectionFragment
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.ui.CalendarDetailedViewBottomSheet
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenFragment
import com.jalsanor.android.messages.features.home.viewHolders.EcardRowViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.GifRevampedViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.ProfileHeadViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.VideoRowViewHolder
import com.jalsanor.android.messages.features.membership.PaymentSuccessActivity
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import com.jalsanor.android.messages.features.membership.join.cvp.CastedPaygateSceneFragment
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordActivity
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerFragment
import com.jalsanor.android.messages.features.person.casting.PersonPickerFragment
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity
import com.jalsanor.android.messages.features.person.info.confirmation.PersonRelationBottomSheetDialogFragment
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonFragment
import com.jalsanor.android.messages.features.profile.dialogs.RemovePersonHeadBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.ui.AddFacesDetectionFragment
import com.jalsanor.android.messages.features.profile.ui.ProfileActivity
import com.jalsanor.android.messages.features.profile.ui.ProfileBaseFragment
import com.jalsanor.android.messages.features.profile.ui.ProfileFragment
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewHolder
import com.jalsanor.android.messages.services.DismissEventService
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.adapters.content.viewholders.card.CardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.clip.ClipViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.video.VideoViewHolder
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewHolder
import com.jalsanor.android.messages.ui.widgets.EmptyResultView
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView
import com.jalsanor.app.features.search.SearchActivity
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment
import com.jalsanor.app.features.search.results.SearchResultsFragment
import com.jalsanor.app.ui.debug.ShakeNBakeActivity
import com.jalsanor.app.ui.upsell.UpsellMeFragment

import dagger.Component

import javax.inject.Singleton

/**
 * Object Graph for the whole application.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    /**
     * The application receives the same singleton instances as every other target, as long as the
     * same component instance injects them all.
     */
    fun inject(target: JJApp)

    /**
     * GlideConfiguration is used without an import, so it lives in this package.
     */
    fun inject(target: GlideConfiguration)

    /* Bottom Sheet Adapters */
    fun inject(bottomSheetAdapter: com.jalsanor.android.messages.ui.BottomSheetAdapter)

    /* View Holders */
    fun inject(holder: CardViewHolder)
    /**
     * Dagger does not construct view holders here, so they get their dependencies only when their
     * owner passes them to these overloads.
     */
    fun inject(holder: ClipViewHolder)
    fun inject(holder: MessageViewHolder)
    fun inject(holder: VideoViewHolder)
    fun inject(holder: EcardRowViewHolder)
    fun inject(holder: GifRevampedViewHolder)
    fun inject(holder: VideoRowViewHolder)
    fun inject(holder: CategoryViewHolder)
    /**
     * The comment headings only group the overloads for reading; Dagger keys each overload on its
     * parameter type, so this fragment's position among view holders has no effect.
     */
    fun inject(target: AddFacesDetectionFragment)
    fun inject(holder: ProfileHeadViewHolder)

    /* Activities */
    fun inject(target: CategoryActivity)
    /**
     * Parameter names such as personInfoActivity differ from the usual target but change nothing;
     * only the type matters to Dagger.
     */
    fun inject(personInfoActivity: PersonInfoActivity)
    fun inject(profileActivity: ProfileActivity)
    fun inject(target: LoginActivity)
    fun inject(target: SignUpActivity)
    fun inject(target: RevampedHomeScreenActivity)
    fun inject(target: FacesPickerActivity)
    fun inject(target: UpdateRequiredActivity)
    fun inject(target: CardPreviewActivity)
    fun inject(target: CastCardActivity)
    fun inject(target: ShareCardActivity)
    fun inject(target: JawCutActivity)
    fun inject(target: TakePhotoActivity)
    fun inject(target: JoinActivity)
    fun inject(target: CreatePersonActivity)
    fun inject(target: ForgotPasswordActivity)
    fun inject(target: LaunchActivity)
    fun inject(target: SearchActivity)
    /**
     * Passing a subclass while it is statically typed as BaseFloatingHeadActivity selects this
     * overload, and only the members declared on BaseFloatingHeadActivity and its superclasses are
     * filled.
     */
    fun inject(target: BaseFloatingHeadActivity)

    /* Fragments */
    fun inject(target: PersonFaceDetectionFragment)
    fun inject(target: PersonControlsFragment)
    fun inject(target: ConfirmPersonFragment)
    fun inject(target: PersonPickerFragment)
    fun inject(target: ProfileFragment)
    fun inject(target: AccountFragment)
    fun inject(target: FacesPickerFragment)
    fun inject(target: FaceDetectionFragment)
    fun inject(target: MyFacesFragment)
    fun inject(target: CameraFragment)
    fun inject(target: ShareCardFragment)
    fun inject(target: CastCardFacesFragment)
    /**
     * When both a class and its base class have overloads, the call resolves to the most specific
     * one matching the static type, and that overload also fills the inherited fields.
     */
    fun inject(target: ProfileBaseFragment)
    fun inject(target: FacesWithoutPersonPickerFragment)
    fun inject(target: UpsellMeFragment)
    fun inject(target: RevampedHomeScreenFragment)
    fun inject(target: CreatePersonFragment)
    fun inject(target: SearchCategoriesFragment)
    fun inject(target: SearchResultsFragment)
    /**
     * Bottom sheets and dialogs created with a constructor or factory still need an explicit call
     * here before their injected fields are read.
     */
    fun inject(target: PersonRelationBottomSheetDialogFragment)
    fun inject(target: RemovePersonHeadBottomSheetDialogFragment)
    fun inject(target: PersonHeadBaseBottomSheetFragment)
    fun inject(target: CalendarDetailedViewBottomSheet)
    fun inject(target: CastedPaygateSceneFragment)
    fun inject(target: CategoryFragment)

    /* Bottom Sheet Dialog Fragments */
    fun inject(bottomSheetDialogFragment: BaseBottomSheetDialogFragment)
    /**
     * This and the BaseBottomSheetDialogFragment overload can both accept an instance of this
     * type. Kotlin picks this one only when the argument's static type is
     * PersonBottomSheetDialogFragment.
     */
    fun inject(bottomSheetDialogFragment: PersonBottomSheetDialogFragment)
    fun inject(bottomSheetDialogFragment: SuggestionBottomSheetDialogFragment)

    /* Services */
    fun inject(target: DismissEventService)

    /* Views */
    fun inject(target: VideoPlayerView)
    /**
     * Android inflates views from layouts without Dagger, so a view gets its fields only by
     * calling this overload itself or being passed to it.
     */
    fun inject(target: CastingCardView)
    fun inject(target: EmptyResultView)
    fun inject(target: JawCutView)

    /**
     * A new class needing injection requires its own overload with its exact type here, unless a
     * listed supertype already declares every field it needs.
     */
    fun inject(target: RevampedBaseContentFragment)

    fun inject(target: BaseFacesFragment)

    /**
     * Two different BaseActivity types and two BaseFragment types are listed. The two from other
     * packages are written with fully qualified names, so the overloads stay distinct, and each
     * call binds by the argument's actual package.
     */
    fun inject(target: BaseActivity)
    fun inject(target: BaseFragment)
    fun inject(target: com.jalsanor.app.ui.base.activity.BaseActivity)
    fun inject(target: com.jalsanor.app.ui.base.fragment.BaseFragment)

    /**
     * Because each overload's result is Unit, injection happens in place on the instance that is
     * passed.
     */
    fun inject(target: DraftActivityItemsViewHolder)

    /**
     * This click handler is not a UI type, yet it still gets its fields through member injection
     * rather than construction by the graph.
     */
    fun inject(target: CastingCardClickHandler)

    fun inject(target: PositionHeadActivity)
    fun inject(target: MyFacesActivity)
    fun inject(target: TikTokEntryActivity)
    /**
     * The debug and entry activities follow the same rule: their fields stay unset until their own
     * overload is called with them.
     */
    fun inject(target: ShakeNBakeActivity)

    fun inject(target: BaseContentFragment)
    fun inject(target: BaseShareAppsFragment)
    fun inject(target: EcardsFragment)
    fun inject(target: PaymentSuccessActivity)
    fun inject(target: FacesWithoutPersonPickerActivity)
    fun inject(target: GifsFragment)
    fun inject(target: ShortiesFragment)
    fun inject(target: ShareAppsFragment)
    fun inject(target: ShareMessageActivity)
    /**
     * Any overload may be called many times; each call sets the fields again from the graph, and
     * singleton bindings return the same instances each time.
     */
    fun inject(target: VideosFragment)

    /**
     * Returns the set of activity lifecycle callbacks that the graph's bindings provide, for the
     * caller to register; Dagger fails the build if no such set is bound.
     */
    fun lifecycleCallbacks(): Set<ActivityLifecycleCallbacks>
}
