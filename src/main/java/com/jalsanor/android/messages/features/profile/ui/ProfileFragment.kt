/*
 * Shows and edits one person's profile (name, birthday, anniversary, relation and the faces, or
 * heads, attached to them), with the person read from the fragment arguments. onCreate takes the
 * view-model factory from the app component and seeds every view model with the person's id, so it
 * must run before any view model is touched; onViewCreated then wires the horizontal heads list,
 * the observers and the click listeners. A picked birthday or anniversary comes back as a fragment
 * result, goes to its controls view model, and the filled-state event makes this fragment write it
 * through that view model's person manager; the updated event then refreshes the text and hands
 * the person to profileUpdateInfoViewModel. The relation, kept in the relation field as a display
 * label, drives setTemplate, which picks the window background, title, subtitle and stroke colour.
 * Tapping a face makes it the default head and closes the activity, either returning a result to
 * the caller or opening the home screen.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.FragmentProfileBinding
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonViewModel
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.features.profile.dialogs.AddFacesBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.dialogs.RelationBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.dialogs.RemovePersonHeadBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.utils.ProfileTemplate
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileAddHeadsViewModel
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileDeleteHeadViewModel
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileUpdateInfoViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BottomSheetAdapter
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.ListHeadItemDecoration
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment
import com.jalsanor.app.util.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileFragment : ProfileBaseFragment(R.layout.fragment_profile) {

    val binding by viewBinding(FragmentProfileBinding::bind)

    val birthdayControlsViewModel: BirthdayControlsViewModel by viewModels { viewModelProviderFactory }

    val anniversaryControlsViewModel: AnniversaryControlsViewModel by viewModels { viewModelProviderFactory }

    val relationControlsViewModel: RelationControlsViewModel by viewModels { viewModelProviderFactory }

    private val nameControlsViewModel: NameControlsViewModel by viewModels { viewModelProviderFactory }

    /**
     * Activity-scoped, like the two head view models below, so these are the same instances any
     * other fragment of this activity gets through activityViewModels; results posted there reach
     * the observers in onViewCreated.
     */
    val deletePersonViewModel: DeletePersonViewModel by activityViewModels { viewModelProviderFactory }

    private val profileAddHeadViewModel: ProfileAddHeadsViewModel by activityViewModels { viewModelProviderFactory }

    private val profileDeleteHeadViewModel: ProfileDeleteHeadViewModel by activityViewModels { viewModelProviderFactory }

    val profileUpdateInfoViewModel: ProfileUpdateInfoViewModel by viewModels { viewModelProviderFactory }

    /**
     * Read on first use; the "person" argument is required and a missing one throws here through
     * the non-null assertion.
     */
    val person: Person by lazy { requireArguments().getParcelable<Person>("person")!! }

    private val message: Message? by lazy { requireArguments().getParcelable<Message>("MESSAGE") }

    /**
     * Decides in onHeadClick whether the activity returns a result or opens the home screen; false
     * when the argument is absent.
     */
    private val fromGifScreen: Boolean by lazy { requireArguments().getBoolean("FROM_GIF_SCREEN", false) }

    /**
     * The relation labels offered for picking, rebuilt on each relationsToShow emission from
     * R.array.relations minus the labels that don't apply.
     */
    val adapter = ArrayList<String>()

    /**
     * Full month name, later cut to its first three characters by the formatters.
     */
    private val monthPattern = "MMMM"

    private val dayPattern = "dd"

    lateinit var moEngageHelper: MoEngageHelper
    val profileHeadsViewModel: ProfileFacesViewModel by viewModels { viewModelProviderFactory }

    private val layoutManager by lazy { LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) }

    /**
     * Reads mHeadAdapter when first used, so onViewCreated must create mHeadAdapter before adding
     * this decoration.
     */
    private val itemDecoration by lazy { ListHeadItemDecoration(resources, mHeadAdapter) }

    private val onItemTouchListener by lazy {
        // The gesture listener is kept on the fragment so the long-click handler can clear its flag.
        mHeadOnGestureListener = HeadOnGestureListener(binding.recyclerView, this)
        // Built on first access in onViewCreated, when binding already has a view.
        HeadItemTouchListener(
            GestureDetectorCompat(requireContext(), mHeadOnGestureListener),
            null,
            binding.recyclerView,
            this
        )
    }

    /**
     * The last tapped head, set by onHeadClick before it records that head with the relation.
     */
    private var lastHead: Head? = null

    /**
     * The name is not saved as it is typed here; onPause reads the field's text and hands it to
     * nameControlsViewModel.
     */
    private val textWatcher: TextWatcher = NoOpTextWatcher()

    /**
     * The relation as a display label such as "Dad", "Mom" or "Friend", not the stored key. It
     * stays null until the relationsToShow observer fills it from the person; the relation-updated
     * observer and onHeadClick map "Dad" and "Mom" back to "father" and "mother".
     */
    var relation: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        // These three fields come from the base class, which the rest of this fragment uses
        // through them.
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        // instantiate the remaining injected dependencies
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        appComponent.analyticsHelperProvider.get()
        moEngageHelper = appComponent.moEngageHelper()
        // Registered with this fragment as lifecycle owner, so while it is started a back press
        // finishes the whole activity instead of popping the fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        // The id is set directly and also posted; postValue delivers it to observers on the main
        // thread later, not within this call.
        birthdayControlsViewModel.personId = person.id
        birthdayControlsViewModel._personIdLiveData.postValue(birthdayControlsViewModel.personId)
        anniversaryControlsViewModel.personId = person.id
        relationControlsViewModel.personId = person.id
        relationControlsViewModel.personIdLiveData.postValue(relationControlsViewModel.personId)
        nameControlsViewModel.personId = person.id
        nameControlsViewModel._personIdLiveData.postValue(nameControlsViewModel.personId)
        // The name starts out marked Invalid until nameControlsViewModel validates a real value.
        nameControlsViewModel._personNameValidationEvent.postValue(
            Event(NameControlsViewModel.PersonNameValidation.Invalid)
        )
        profileAddHeadViewModel.person = person
        profileHeadsViewModel.personId = person.id
        profileDeleteHeadViewModel.person = person
        // A sheet restored with this fragment after recreation reaches it, not the destroyed one.
        AddFacesBottomSheetDialogFragment.listener = Pair(this, PersonTemplate.from(person))
        // Static, like the AddFaces listener, so the relation sheet reports back to the newest
        // profile fragment.
        RelationBottomSheetDialogFragment.listener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mHeadAdapter = BottomSheetAdapter(requireContext())
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.addOnItemTouchListener(onItemTouchListener)
        mRecyclerView.adapter = mHeadAdapter
        // Each new list of head items replaces the adapter's contents through submitList.
        profileHeadsViewModel.headViewItemsObservable.observe(viewLifecycleOwner) { items ->
            mHeadAdapter.submitList(items)
        }
        // An empty name leaves the field as the layout set it.
        if (person.name.isNotEmpty()) binding.profilePersonName.setText(person.name)
        person.birthday?.let {
            // The first character is title-cased, so a locale that writes month names in lower
            // case still shows, for example, "Mar 05" rather than "mar 05".
            binding.birthDayProfile.setText(dateBirthDayFormatter(person).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.ROOT
                )
                else it.toString()
            })
        }
        person.anniversary?.let {
            binding.anniversaryProfile.setText(
                dateAnniversaryFormatter(person).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.ROOT
                    )
                    else it.toString()
                })
        }
        // Deleting the person from this profile closes the screen.
        deletePersonViewModel._deletePersonFromProfileResult.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        profileAddHeadViewModel.localHeadCreationStatus.observe(viewLifecycleOwner) {
            // Prefers the repository's current copy of the person, which holds heads added since
            // the arguments were built; when find returns null, the argument person is used.
            setGlideDefaultHead(binding.personFelectedFace, profileHeadsViewModel.personsRepository.find(person.id) ?: person)
        }
        profileDeleteHeadViewModel.deleteHeadFromProfileResult.observe(viewLifecycleOwner) {
            setGlideDefaultHead(binding.personFelectedFace, profileHeadsViewModel.personsRepository.find(person.id) ?: person)
        }
        relationControlsViewModel._personRelationUpdatedEvent.observe(viewLifecycleOwner, EventObserver { updated ->
            setTemplate(person, when (relation) { "Dad" -> "father"; "Mom" -> "mother"; else -> relation })
            // Only a successful update is handed on to be saved; other outcomes only change the
            // template.
            if (updated is RelationControlsViewModel.PersonRelationUpdated.SucceedUpdated) {
                profileUpdateInfoViewModel.saveDataChanges(updated.person)
            }
        })
        relationControlsViewModel.relationsToShow.observe(viewLifecycleOwner) { templates ->
            // The relation choices are rebuilt from the full list each time. "Me" and "Partner"
            // stay only while some template has that relation.
            adapter.clear()
            adapter.addAll(resources.getStringArray(R.array.relations))
            // Matching ignores case under the default locale, so a template whose relation is "Me"
            // or "ME" keeps "Me" in the list.
            if (templates.none { it.toDomain().relation.lowercase(Locale.getDefault()) == "me" }) {
                adapter.remove("Me")
            }
            if (templates.none { it.toDomain().relation.lowercase(Locale.getDefault()) == "partner" }) {
                adapter.remove("Partner")
            }
            // A relation picked in this session takes precedence over the one stored on the
            // person; the stored one is shown by its label, "father" as "Dad", "mother" as "Mom",
            // anything else with its first letter upper-cased.
            if (relation != null) {
                binding.relationName.setText(relation)
            } else {
                // This when has no else branch, so a stored relation matching none of these
                // constants leaves the field's text as it was.
                when (person.relation) {
                    Person.Mom.relation -> binding.relationName.setText("Mom")
                    Person.Dad.relation -> binding.relationName.setText("Dad")
                    Person.Family.relation -> binding.relationName.setText("Family")
                    Person.Friend.relation -> binding.relationName.setText("Friend")
                    Person.Partner.relation -> binding.relationName.setText("Partner")
                    Person.Me.relation -> binding.relationName.setText("Me")
                    Person.Pet.relation -> binding.relationName.setText("Pet")
                }
                // Example: a stored "friend" becomes "Friend"; "father" becomes "Dad", the same
                // label the when above shows.
                relation = when (person.relation) {
                    "father" -> "Dad"
                    "mother" -> "Mom"
                    else -> person.relation.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    }
                }
            }
            // The current relation is kept out of the choices.
            adapter.remove(relation!!)
        }
        // A picked birthday is saved on the person at once.
        birthdayControlsViewModel._birthdayFilledState.observe(viewLifecycleOwner, EventObserver { state ->
            binding.birthDayProfile.isSelected = state is BirthdayControlsViewModel.PersonBirthdayFillState.Filled
            if (state is BirthdayControlsViewModel.PersonBirthdayFillState.Filled) {
                saveBirthday(state.date)
            }
        })
        birthdayControlsViewModel._personBirthdayUpdatedEvent.observe(viewLifecycleOwner, EventObserver { updated ->
            when (updated) {
                is BirthdayControlsViewModel.PersonBirthdayUpdated.SucceedUpdated -> {
                    // The text comes from the edited day in the view model; when birthdayDay is
                    // null the field keeps its old text. Unlike onViewCreated, this text is not
                    // title-cased.
                    birthdayControlsViewModel.birthdayDay?.let { date ->
                        binding.birthDayProfile.setText(monthDay(date))
                    }
                    profileUpdateInfoViewModel.saveDataChanges(updated.person)
                }
                is BirthdayControlsViewModel.PersonBirthdayUpdated.Failed -> showErrorDialog()
                else -> {}
            }
        })
        // Same flow as the birthday: a filled state saves at once, and the updated event refreshes
        // the text or shows the error dialog.
        anniversaryControlsViewModel._anniversaryFilledState.observe(viewLifecycleOwner, EventObserver { state ->
            binding.anniversaryProfile.isSelected = state is AnniversaryControlsViewModel.PeronAnniversaryFillState.Filled
            if (state is AnniversaryControlsViewModel.PeronAnniversaryFillState.Filled) {
                saveAnniversary(state.date)
            }
        })
        anniversaryControlsViewModel._personAnniversaryUpdatedEvent.observe(viewLifecycleOwner, EventObserver { updated ->
            when (updated) {
                is AnniversaryControlsViewModel.PersonAnniversaryUpdated.SucceedUpdated -> {
                    // When anniversaryDay is null the field keeps its old text.
                    anniversaryControlsViewModel.anniversaryDay?.let { date ->
                        binding.anniversaryProfile.setText(monthDay(date))
                    }
                    profileUpdateInfoViewModel.saveDataChanges(updated.person)
                }
                is AnniversaryControlsViewModel.PersonAnniversaryUpdated.Failed -> showErrorDialog()
                else -> {}
            }
        })
        // The day and month picked in the bottom sheet; the request code tells birthday from
        // anniversary.
        setFragmentResultListener("DAY_MONTH_SELECTED_KEY") { _, bundle ->
            val date = Date(bundle.getLong("selectedDate"))
            // 1122 is the birthday code from createDatePicker; every other code, including 0 from
            // a missing key, goes to the anniversary.
            if (bundle.getInt("requestCode") == 1122) {
                birthdayControlsViewModel.onDayAdded(date)
            } else {
                anniversaryControlsViewModel.onDayAdded(date)
            }
        }
        profileUpdateInfoViewModel.personInfoUpdatedState.observe(viewLifecycleOwner) {
            // Reloads the face from the argument person, unlike the head observers above, which
            // first ask the repository.
            setGlideDefaultHead(binding.personFelectedFace, person)
        }
        // The four views share one listener class and are told apart only by the index 0 to 3
        // passed with this fragment.
        binding.birthDayProfile.setOnClickListener(ProfileFragmentClickListener(this, 0))
        binding.anniversaryProfile.setOnClickListener(ProfileFragmentClickListener(this, 1))
        binding.relationName.setOnClickListener(ProfileFragmentClickListener(this, 2))
        binding.deletePerson.setOnClickListener(ProfileFragmentClickListener(this, 3))
        binding.profilePersonName.addTextChangedListener(textWatcher)
        // The first paint uses the stored relation, since setTemplate falls back to
        // person.relation when given null.
        setGlideDefaultHead(binding.personFelectedFace, person)
        setTemplate(person, null)
    }

    /**
     * Any type other than "birthday" opens the anniversary picker.
     */
    fun createDatePicker(type: String) {
        val isBirthday = type == "birthday"
        // The picker opens on the date edited in this session, else the stored one, else today.
        val initialDate = if (isBirthday) {
            birthdayControlsViewModel.birthdayDay ?: person.birthday
        } else {
            anniversaryControlsViewModel.anniversaryDay ?: person.anniversary
        } ?: Date()

        // request code telling the birthday picker from the anniversary picker
        val weekRequestCode = if (isBirthday) 1122 else 2211
        val dateEditFragmentDialog = DayAndMonthBottomSheetFragment()
        val params = DayAndMonthBottomSheetFragment.Params(initialDate, weekRequestCode)
        // Existing arguments are reused, so other keys already set on the dialog survive.
        val arguments = dateEditFragmentDialog.arguments ?: Bundle()
        arguments.putParcelable("PARCELABLE_ARGUMENT_KEY", params)
        dateEditFragmentDialog.arguments = arguments
        // Shown on parentFragmentManager, the manager the setFragmentResultListener extension
        // registers on, so the picked date reaches the listener in onViewCreated.
        dateEditFragmentDialog.show(parentFragmentManager, null)
    }

    /**
     * Stores the picked birthday on the person and reports the person as read back, or the error.
     */
    private fun saveBirthday(date: Date) {
        val model = birthdayControlsViewModel
        try {
            // Runs on the calling thread, the main thread when called from the filled-state
            // observer.
            model.personManager.updatePersonBirthday(model.personId, date)
            // Read back after the update, so the event carries the stored copy; if find returns
            // null the assertion throws and the catch below reports Failed.
            val updated = profileHeadsViewModel.personsRepository.find(model.personId)
            // Logged only after the update returned without throwing.
            mAnalyticsHelper.logPersonEdited("birthdayEdited")
            model._personBirthdayUpdatedEvent.postValue(
                Event(BirthdayControlsViewModel.PersonBirthdayUpdated.SucceedUpdated(updated!!))
            )
        } catch (e: Throwable) {
            model._personBirthdayUpdatedEvent.postValue(Event(BirthdayControlsViewModel.PersonBirthdayUpdated.Failed(e)))
        }
    }

    /**
     * Stores the picked anniversary and reports the person as read back, or the error, in the same
     * way as saveBirthday.
     */
    private fun saveAnniversary(date: Date) {
        val model = anniversaryControlsViewModel
        try {
            model.personManager.updatePersonAnniversary(model.personId, date)
            val updated = profileHeadsViewModel.personsRepository.find(model.personId)
            mAnalyticsHelper.logPersonEdited("anniversaryEdited")
            model._personAnniversaryUpdatedEvent.postValue(
                Event(AnniversaryControlsViewModel.PersonAnniversaryUpdated.SucceedUpdated(updated!!))
            )
        } catch (e: Throwable) {
            model._personAnniversaryUpdatedEvent.postValue(Event(AnniversaryControlsViewModel.PersonAnniversaryUpdated.Failed(e)))
        }
    }

    private fun showErrorDialog() {
        val context = requireContext()
        // The dialog can only be closed with its OK button, which does nothing else.
        DialogFactory.getInfoDialog(context, context.resources.getString(R.string.error_message_something_went_wrong))
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    /** An edited date in the "Mar 05" style of the formatters below. */
    private fun monthDay(date: Date): String =
        SimpleDateFormat(monthPattern).format(date).take(3) + " " + SimpleDateFormat(dayPattern).format(date)

    /**
     * Uses the same "Mar 05" style as the birthday. person.anniversary must be non-null.
     */
    fun dateAnniversaryFormatter(person: Person): String {
        // Formatted with the default locale. Example: 5 March in English gives "March", cut to
        // "Mar", and "05", so "Mar 05"; a shorter name such as "May" is kept whole.
        val sdfMonth = SimpleDateFormat(monthPattern).format(person.anniversary)
        val sdfDay = SimpleDateFormat(dayPattern).format(person.anniversary)
        val dateFormat = sdfMonth.take(3) + " " + sdfDay
        return dateFormat
    }

    /**
     * Formats the birthday as "Mar 05". person.birthday must be non-null.
     */
    fun dateBirthDayFormatter(person: Person): String {
        // Same steps as the anniversary formatter, applied to person.birthday.
        val sdfMonth = SimpleDateFormat(monthPattern).format(person.birthday)
        val sdfDay = SimpleDateFormat(dayPattern).format(person.birthday)
        val dateFormat = sdfMonth.take(3) + " " + sdfDay
        return dateFormat
    }

    override fun onAddClick() {
        val personJson = PersonTemplate.from(person)
        // The head location type is stored before the sheet opens.
        mPreferences.setHeadLocationType(HeadLocationType.ContentViewPage)
        AddFacesBottomSheetDialogFragment().show(parentFragmentManager, "AddFacesBottomSheetDialogFragment")
        // Replaces the static listener set in onCreate with an identical pair for this fragment
        // and person.
        AddFacesBottomSheetDialogFragment.listener = Pair(this, personJson)
    }

    fun setGlideDefaultHead(view: ImageView, person: Person) {
        // The default head wins; without one the first head is used, and first() throws when heads
        // is empty too.
        val ht = person.defaultHead ?: person.heads.first()
        val context = requireContext()
        Glide.with(
            context
        ).load(
            ht.imageUrl
        ).into(view)
    }

    fun setTemplate(person: Person, relation: String?) {
        // A null or empty relation falls back to the person's stored relation.
        val personRelation = relation.takeUnless { it.isNullOrEmpty() } ?: person.relation
        val lowercaseRelation = personRelation.lowercase(Locale.ROOT)
        // Matched in lower case against the Person constants; "family" is also accepted for the
        // family template, and any unmatched value gets the Me template.
        val profileTemplate = when {
            lowercaseRelation == Person.Me.relation -> ProfileTemplate.Me()
            lowercaseRelation == Person.Partner.relation -> ProfileTemplate.Partner()
            lowercaseRelation == Person.Mom.relation -> ProfileTemplate.Mom()
            lowercaseRelation == Person.Dad.relation -> ProfileTemplate.Dad()
            lowercaseRelation == Person.Family.relation || lowercaseRelation == "family" -> ProfileTemplate.FriendAndFamily()
            lowercaseRelation == Person.Friend.relation -> ProfileTemplate.FriendAndFamily()
            lowercaseRelation == Person.Pet.relation -> ProfileTemplate.Pet()
            else -> ProfileTemplate.Me()
        }
        requireActivity().window.setBackgroundDrawable(
            requireContext().getDrawable(profileTemplate.createPersonWindowBackgroundDrawable)
        )

        // The texts are chosen by a separate, upper-cased match on literal keys, so a value can
        // get one template's background and another branch's texts.
        when (personRelation.uppercase(Locale.ROOT)) {
            "ME" -> {
                binding.titlePerson.text = "Me"
                binding.subTitlePerson.text = resources.getString(R.string.because_you_re_No_1)
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.aqua_stroke_color_profile)
                )
            }

            "PARTNER" -> {
                binding.titlePerson.text = person.name
                binding.subTitlePerson.text = resources.getString(R.string.your_other_half)
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.yellow_stroke_color_profile)
                )
            }

            "MOTHER" -> {
                binding.titlePerson.text = "Mom"
                binding.subTitlePerson.text = resources.getString(R.string.the_reason_you_exist)
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.magenta_stroke_color_profile)
                )
            }

            "FATHER" -> {
                binding.titlePerson.text = "Dad"
                binding.subTitlePerson.text = resources.getString(R.string.dad_jokes_all_day_long)
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.orange_stroke_color_profile)
                )
            }

            "PET" -> {
                binding.titlePerson.text = person.name
                binding.subTitlePerson.text = resources.getString(R.string.part_of_the_family)
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.red_stroke_color_profile)
                )
            }

            "RELATIVE" -> {
                // The relative and friend branches leave the stroke colour as it was, so it keeps
                // whatever an earlier call set.
                binding.titlePerson.text = person.name
                binding.subTitlePerson.text = resources.getString(R.string.profile_sub_title_family)
            }

            "FRIEND" -> {
                binding.titlePerson.text = person.name
                binding.subTitlePerson.text = resources.getString(R.string.profile_sub_title_friend)
            }

            else -> {
                // Any other value shows the person's name, an empty subtitle and the aqua stroke.
                binding.titlePerson.text = person.name
                binding.subTitlePerson.text = ""
                binding.profileRelationMenuContainer.setBoxStrokeColorStateList(
                    resources.getColorStateList(R.color.aqua_stroke_color_profile)
                )
            }
        }
    }

    override fun onHeadClick(head: Head) {
        lastHead = head
        // The clicked head becomes the default before the result below reads the default head
        // back.
        profileHeadsViewModel.setDefaultHead(head)
        profileAddHeadViewModel.lastRelationHeadRepository.insertLastRelationHead(
            lastHead!!.id, when (relation!!) {
                "Dad" -> "father"
                "Mom" -> "mother"
                "Partner" -> "partner"
                else -> ""
            }
        )
        if (fromGifScreen) {
            val returnIntent = Intent()
            returnIntent.putExtra("message", message)
            // Throws if the repository reports no default head.
            val data = profileHeadsViewModel.headsRepository.getDefaultHead()!!
            returnIntent.putExtra("headid", data)
            // Result code 3 carries the message from the arguments and the default head back to
            // the screen that started this one.
            requireActivity().setResult(3, returnIntent)
            requireActivity().finish()
        } else {
            RevampedHomeScreenActivity.launchFromNewTask(requireContext())
        }
        // Both branches end here with the activity finished.
        requireActivity().finish()
    }

    override fun onHeadLongClick(head: Head, view: View) {
        // single throws unless exactly one stored person has this id.
        val currentPerson = profileHeadsViewModel.personsRepository.findAll()
            .single { it.id == profileHeadsViewModel.personId }
        // A person with only one face gets no options, so the last face cannot be removed from
        // this menu.
        if (currentPerson.heads.size > 1) {
            val listOfOptions = arrayListOf<String>()
            listOfOptions.addAll(
                listOf(
                    resources.getString(R.string.remove_face_from_profile),
                    resources.getString(R.string.delete_face)
                )
            )
            // Cleared here so the gesture listener does not keep treating the next touch as part
            // of this long press.
            mHeadOnGestureListener.mLongPressed = false
            val removePersonHeadBottomSheetDialogFragment =
                RemovePersonHeadBottomSheetDialogFragment()
            val bundle = Bundle()
            // The sheet learns from "profile_flow" that it was opened from a profile, and gets the
            // person, the head and the two option labels.
            bundle.putBoolean(
                "profile_flow",
                true
            )
            bundle.putParcelable(
                "extra_person",
                person
            )
            bundle.putParcelable(
                "extra_head",
                head
            )
            bundle.putStringArrayList(
                "list_of_options",
                listOfOptions
            )
            removePersonHeadBottomSheetDialogFragment.arguments = bundle
            removePersonHeadBottomSheetDialogFragment.show(
                parentFragmentManager,
                "RemovePersonHeadBottomSheetDialogFragment"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // The name is handed over from the field only on pause, not while it is typed.
        nameControlsViewModel.onPersonNameUpdated(binding.profilePersonName.text.toString())
        // Sent after the name update, using nameControlsViewModel's personToUpdate when it is set
        // and the argument person otherwise.
        moEngageHelper.setUserAttributes(
            nameControlsViewModel.personToUpdate ?: person
        )
    }


    companion object
}
