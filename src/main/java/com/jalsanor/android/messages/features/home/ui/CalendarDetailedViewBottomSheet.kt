/*
 * Shows a bottom sheet for one person's upcoming date that plays a randomly chosen card video and
 * lets the user reshuffle it or share it. The person, the date model and two card lists arrive as
 * Parcelable arguments and are read lazily on first use in onViewCreated. That method fills in the
 * title, date text, face image and relation-based background before it plays the first card.
 * shuffleContent owns the current card: it stores it in mCard and feeds the player. The share
 * button and onActivityResult both launch the share screen and then dismiss the sheet. If either
 * card list is empty, the sheet closes and shows an error instead.
 */
package com.jalsanor.android.messages.features.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.CalendarDetailedViewBottomSheetBinding
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.DadUpcomingDates
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.FriendAndFamilyUpcomingDates
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.MeUpcomingDates
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.MomUpcomingDates
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.PartnerUpcomingDates
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate.PetUpcomingDates
import com.jalsanor.android.messages.utilities.DateUtils
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.MakeBitmapCache
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import com.jalsanor.app.util.viewBinding
import java.util.Locale

class CalendarDetailedViewBottomSheet : BottomSheetDialogFragment() {

    override fun getTheme() = R.style.BottomSheetDialog

    // Arguments are read with the typed API on Android 13+ and the legacy one below it
    private val person: Person by lazy {
        // Access throws IllegalStateException with the given message when the arguments bundle or
        // its PERSON entry is absent; the first access happens in onViewCreated.
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(PERSON, Person::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(PERSON) as? Person
            }
        } ?: error("Person must not be null")
    }
    private val upcomingDatesModel: UpcomingDatesModel by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(UPCOMING_DATE_INFO, UpcomingDatesModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(UPCOMING_DATE_INFO) as? UpcomingDatesModel
            }
        } ?: error("Upcoming date must not be null")
    }
    /**
     * Both card lists must be present in the arguments but may be empty; onViewCreated handles the
     * empty case.
     */
    private val birthdayItems: ArrayList<CastedCard> by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(BIRTHDAY_ITEMS, CastedCard::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<CastedCard>(BIRTHDAY_ITEMS)
            }
        } ?: error("Birthday items must not be null")
    }
    private val anniversaryItems: ArrayList<CastedCard> by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ANNIVERSARY_ITEMS, CastedCard::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<CastedCard>(ANNIVERSARY_ITEMS)
            }
        } ?: error("Anniversary items must not be null")
    }

    /**
     * Binds to the view that onCreateView inflates from the same layout.
     */
    private val binding: CalendarDetailedViewBottomSheetBinding by viewBinding(CalendarDetailedViewBottomSheetBinding::bind)

    lateinit var analyticsHelper: AnalyticsHelper
    private lateinit var mMakeBitmapCache: MakeBitmapCache
    /**
     * Stays null until shuffleContent builds a card, and goes back to null when a shuffle yields
     * no template.
     */
    private var mCard: Card? = null
    /**
     * Set in onViewCreated to map key 1 to the primary head id; shuffleContent uses it for the
     * player's casting and the share bundle carries it.
     */
    private var casting: Map<Int, Long> = emptyMap()
    /**
     * Holds the capitalized date kind, for example "birthday" becomes "Birthday"; shuffleContent
     * compares it to choose a card list.
     */
    private lateinit var title: String
    private lateinit var itemBuilder: SearchResultsItemBuilder
    private lateinit var colors: IntArray
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pulls the analytics helper and the bitmap cache from the application component before
        // any view work needs them.
        JJApp.getAppComponent(requireContext()).apply {
            analyticsHelper = analyticsHelperProvider.get()
            mMakeBitmapCache = provideBitmapCacheProvider.get()
            itemBuilder = SearchResultsItemBuilder()
        }
        colors = resources.getIntArray(R.array.bg_grid_colors)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.calendar_detailed_view_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prefer the person's default head, otherwise the first one
        val primaryHead = person.heads.maxByOrNull { head -> if (head.isDefault) 1 else 0 }!!
        // The !! above throws when the person has no heads, so at least one head is required.
        casting = hashMapOf(1 to primaryHead.id)

        val dates = upcomingDatesModel.dates
        // The triple's first and second ints are formatted into the date text, and the third is
        // the date kind; both branches capitalize that kind the same way.
        if (dates.third == "birthday") {
            title = dates.third.replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }
            binding.upcomingDate.text = DateUtils.formatDatesFromInt(
                upcomingDatesModel.dates.first,
                upcomingDatesModel.dates.second
            )
        } else {
            title = dates.third.replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }
            binding.upcomingDate.text = DateUtils.formatDatesFromInt(
                upcomingDatesModel.dates.first,
                upcomingDatesModel.dates.second
            )
        }

        binding.recommendedTitleCard.text = getString(R.string.recommended_card, title)
        binding.titlePerson.text = person.name
        with(requireContext()) {
            Glide.with(this)
                .load(primaryHead.imageUrl)
                .into(binding.personSelectedFace)
        }

        // The relation is lowercased before matching, and any relation that matches no case gets
        // the Me template.
        val profileTemplate: ProfileTemplate = when (person.relation.lowercase()) {
            Person.Me.relation -> MeUpcomingDates()
            Person.Partner.relation -> PartnerUpcomingDates()
            Person.Mom.relation -> MomUpcomingDates()
            Person.Dad.relation -> DadUpcomingDates()
            Person.Family.relation -> FriendAndFamilyUpcomingDates()
            "family" -> FriendAndFamilyUpcomingDates()
            Person.Friend.relation -> FriendAndFamilyUpcomingDates()
            Person.Pet.relation -> PetUpcomingDates()
            else -> MeUpcomingDates()
        }
        // The whole sheet's background comes from the chosen template's drawable resource.
        binding.bottomSheetContainer.background = requireContext().getDrawable(profileTemplate.createPersonWindowBackgroundDrawable)
        val bundle: Bundle = bundleOf("CARD" to mCard, "CAST_CARD_COUNT" to 1, "CASTING" to casting)
        // Both lists must be non-empty, even though only one is shown; this also guarantees that
        // random() in shuffleContent always has an item to pick.
        if (birthdayItems.isNotEmpty() && anniversaryItems.isNotEmpty()) {
            shuffleContent(title, casting)
            binding.shuffleContent.setOnClickListener {
                shuffleContent(title, casting)
            }
            binding.shareContent.setOnClickListener {
                analyticsHelper.logCalendarMVP("calendarModal", "calendarModalActions", "calendarSend")
                analyticsHelper.homeScreenTemplateDiscoveryPath = "upcomingDates"
                // The launch receives its own map with key 0 for the primary head, while the
                // bundle carries the casting map under key 1.
                ShareCardActivity.launch(requireContext(), mCard, hashMapOf(0 to primaryHead.id), bundle)
                dismiss()
            }
        } else {
            // When either list is empty, the sheet closes and shows an error message on the same
            // context.
            dismiss()
            DialogFactory.showErrorMessage(requireContext(), getString(R.string.error_uploading_content))
        }
    }

    /**
     * Replaces the playing card with a random one from the list that matches the title, reusing
     * the same casting each time.
     */
    private fun shuffleContent(title: String, casting: Map<Int, Long>) {
        binding.videoPlayerView.onBackPressed()
        // Only the exact title "Birthday" selects birthday cards; every other title, such as
        // "Anniversary", selects anniversary cards.
        val newItems = (if (title == "Birthday") birthdayItems else anniversaryItems)
        val randomItem = newItems.random()
        val templateItem = SearchResultsItemBuilder.buildTemplate(randomItem, null) as Card?
        mCard = templateItem

        // When no template is built, the player keeps its previous setup, but mCard is already
        // null.
        if (templateItem == null) {
            return
        }

        // The preview loops silently with a random grid background color and hidden playback
        // controls.
        binding.videoPlayerView.sceneView.setLoopTrack(true)
        binding.videoPlayerView.sceneView.setPlayAudio(false)

        val sceneBgView = binding.videoPlayerView.videoSceneBackground
        sceneBgView.setBackgroundColor(colors.random())
        binding.videoPlayerView.binding.playbackControls.mPlayPauseToggle.visibility = View.INVISIBLE
        binding.videoPlayerView.binding.playbackControls.mProgressFullscreenContainer.visibility =
            View.INVISIBLE
        binding.videoPlayerView.setRatio(1.775f)
        val cdnUrl = templateItem.assets!!.video.cdnUrl
        // Takes the largest supported cast count, for example [1, 3] gives 3, or 0 when the list
        // is empty, and picks the card variation for it.
        val castCount: Int = templateItem.castCount.maxOrNull() ?: 0
        val cardVariation = templateItem.getCardVariation(castCount)
        // The variation must be non-null here; the player converts the head id map into casting
        // for that variation.
        binding.videoPlayerView.initSceneInternal(
            cdnUrl,
            templateItem,
            cardVariation!!,
            binding.videoPlayerView.mRLDirectorManager.createCastingByHeadIds(
                casting,
                cardVariation
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback without restarting, keeping the current progress.
        binding.videoPlayerView.onResumeWithProgressKeep()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 120 with RESULT_OK leads to sharing; any other result leaves the sheet
        // open.
        if (requestCode == SHARE_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val primaryHead = person.heads.maxByOrNull { head -> if (head.isDefault) 1 else 0 }
            val bundle: Bundle = bundleOf("CARD" to mCard, "CAST_CARD_COUNT" to 1, "CASTING" to casting)
            // The captured thumbnail is stored right away, and the heavier bitmap build runs on a
            // new thread so the callback returns at once.
            binding.videoPlayerView.captureThumbnail { bitmap ->
                mMakeBitmapCache.thumbBitmap = bitmap
                Thread { mMakeBitmapCache.makeBitmap(bitmap) }.start()
            }
            analyticsHelper.logCalendarMVP("calendarModal", "calendarModalActions", "calendarSend")
            analyticsHelper.homeScreenTemplateDiscoveryPath = "upcomingDates"
            // The !! throws when the person has no heads, the same requirement as in
            // onViewCreated.
            ShareCardActivity.launch(requireContext(), mCard, hashMapOf(0 to primaryHead!!.id), bundle)
            dismiss()
        }
    }

    /**
     * These argument keys must match the keys used when this sheet's arguments are written.
     */
    companion object {
        private const val PERSON = "PERSON"
        private const val UPCOMING_DATE_INFO = "UPCOMING_DATE_INFO"
        private const val BIRTHDAY_ITEMS = "BIRTHDAY_ITEMS"
        private const val ANNIVERSARY_ITEMS = "ANNIVERSARY_ITEMS"
        private const val SHARE_CARD_REQUEST_CODE = 120
    }
}
