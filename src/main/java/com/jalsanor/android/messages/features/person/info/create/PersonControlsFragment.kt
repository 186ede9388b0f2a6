package com.jalsanor.android.messages.features.person.info.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.FragmentAddPersonBinding
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.dialogs.DeleteHeadConfirmationDialog
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.SpanFormatter
import com.jalsanor.android.messages.utilities.getInfoDialog
import com.jalsanor.android.messages.utilities.getLoadingDialog
import com.jalsanor.app.util.viewBinding
import javax.inject.Inject

/**
 * Fragment which shows the actions for a new face: create a new person with it,
 * link it to an existing person, use it as a face only, or skip it.
 */
class PersonControlsFragment :
    BaseFragment(R.layout.fragment_add_person) {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var personsRepository: PersonsRepository

    /**
     * This is scoped to the activity, so the ids and state LiveData are shared with other
     * fragments of the same activity and outlive this view.
     */
    private val personControlsViewModel: PersonControlsViewModel by activityViewModels { viewModelProviderFactory }

    private val navigationViewModel: NavigationViewModel by activityViewModels { viewModelProviderFactory }

    /**
     * Arguments are read lazily, so requireArguments throws only on first access when none were
     * set.
     */
    private val fromOrphan by lazy { requireArguments().getBoolean("extra_from_orphan", false) }

    private val fromPostShare by lazy { requireArguments().getBoolean("EXTRA_FROM_POST_SHARE", false) }

    private val binding by viewBinding(FragmentAddPersonBinding::bind)

    private var loadingDialog: AlertDialog? = null

    private var askAgainCount: Long = 0

    companion object {
        init {
            JJLog.getNormalizedTag("PersonControlsFragment")
        }

        @JvmStatic
        fun newInstance(fromPostShare: Boolean, fromOrphan: Boolean): PersonControlsFragment {
            val fragment = PersonControlsFragment()
            val args = Bundle()
            args.putBoolean("EXTRA_FROM_POST_SHARE", fromPostShare)
            args.putBoolean("extra_from_orphan", fromOrphan)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The position shown is the 1-based index of the current head in the orphan list. For
        // example, with list [7, 9, 12] and head 9, it shows 2 of 3. If the head is not in the
        // list, or the list is null, -1 + 1 gives 0. If the head appears more than once, the last
        // match wins.
        if (fromPostShare) {
            askAgainCount = -1
            navigationViewModel.orphanHeadIdList?.forEachIndexed { index, headId ->
                if (headId == navigationViewModel.headId) {
                    askAgainCount = index.toLong()
                }
            }
            askAgainCount++
            makeFaceIndexView(navigationViewModel.orphanHeadIdList?.size ?: 0, askAgainCount)
        }

        val headId = personControlsViewModel.headId
        // This requires a default head to exist, otherwise the !! throws before the view is set
        // up.
        val latestHeadId = personControlsViewModel.headsRepository.getDefaultHead()!!.id
        // Using the face is offered only for orphan faces that are not already the default head.
        binding.useFaceButton.visibility =
            if ((headId == latestHeadId) || !fromOrphan) View.GONE else View.VISIBLE
        binding.useFaceButton.setOnClickListener {
            analyticsHelper.sendScreen(requireActivity(), Screen.ORPHAN_WHO_IS_THIS)
            val event = Event.UseFaceOnly.UseFaceOnly
            analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
            val model = personControlsViewModel
            val headsRepository = model.headsRepository
            // Any throw, including a missing head, is posted as Failed instead of escaping the
            // click listener.
            try {
                val head = headsRepository.find(model.headId)
                headsRepository.headDao.updateDefault(model.headId, true)
                headsRepository.setToDefaultHeadList(head!!)
                model._useFaceState.postValue(
                    com.jalsanor.android.messages.shared.result.Event(PersonControlsViewModel.UseFaceState.Succeeded)
                )
            } catch (e: Throwable) {
                model._useFaceState.postValue(
                    com.jalsanor.android.messages.shared.result.Event(PersonControlsViewModel.UseFaceState.Failed(e))
                )
            }
        }
        // A value of 0 is ignored. Any other value is used as an index into orphanHeadIdList, so
        // it must be below the list size and the list must be non-null here.
        personControlsViewModel._facesCount.observe(viewLifecycleOwner) { orphanIndex ->
            if (orphanIndex != 0) {
                // The current head becomes the template for the next orphan face
                val headTemplateId = navigationViewModel.headId
                val nextHeadId = navigationViewModel.orphanHeadIdList!![orphanIndex.toInt()]
                personControlsViewModel.headTemplateId = headTemplateId
                personControlsViewModel.headId = nextHeadId
                // This is a pre-increment: the count advances first, so the next face's number is
                // displayed.
                makeFaceIndexView(navigationViewModel.orphanHeadIdList!!.size, ++askAgainCount)
            }
        }
        personControlsViewModel.personCountLiveData.observe(viewLifecycleOwner) { count ->
            addPersonCountChanged(count)
        }
        // This registers the state observers. Clicks post to these LiveData, and the results are
        // handled only while this view's lifecycle is active. EventObserver delivers each event
        // once.
        removeViewModelStats()

        binding.addNewPersonButton.setOnClickListener {
            personControlsViewModel.createPerson()
        }
        binding.linkToPersonButton.setOnClickListener {
            personControlsViewModel._linkToPersonState.postValue(
                com.jalsanor.android.messages.shared.result.Event(PersonControlsViewModel.LinkToPersonState.Succeeded)
            )
        }
        if (fromOrphan) {
            binding.remindMeLaterButton.visibility = View.GONE
            binding.skipButton.text = getString(R.string.add_person_delete_face)
            binding.skipButton.setTextAppearance(R.style.DeleteFace)
            binding.skipButton.setOnClickListener {
                // The removal source is stored on click, before the user confirms or cancels the
                // dialog.
                mPreferences.prefs.edit().putString("PREF_REMOVED_SOURCE", "removeFacePermanentlyFromWhoIs").apply()
                DeleteHeadConfirmationDialog(
                    requireContext(),
                    ::deleteFaceSkipped
                ).apply {
                    // The dialog follows this fragment's lifecycle.
                    this@PersonControlsFragment.lifecycle.addObserver(this)
                }.show()
            }
        } else if (fromPostShare) {
            binding.remindMeLaterButton.setOnClickListener {
                analyticsHelper.sendScreen(requireActivity(), Screen.POST_SHARE)
                val event = Event.RemindMeLater.RemindMeLater
                analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                personControlsViewModel.setRemindMeLater(navigationViewModel.headId)
                personControlsViewModel.setupHeadTemplateId()
            }

            binding.skipButton.text = getString(R.string.dont_ask_again)
            binding.skipButton.setOnClickListener {
                analyticsHelper.sendScreen(requireActivity(), Screen.POST_SHARE)
                val event = Event.DontAskAgain.DontAskAgain
                analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                personControlsViewModel.dontAskAgain(navigationViewModel.headId)
                personControlsViewModel.setupHeadTemplateId()
            }

            with(personControlsViewModel) {
                // "Don't ask again" is offered only after remind-me-later has been used for this
                // head. INVISIBLE keeps the use-face button's space in the layout, unlike GONE.
                if (getRemindMeLater(navigationViewModel.headId) > 0) {
                    binding.remindMeLaterButton.visibility = View.VISIBLE
                    binding.skipButton.visibility = View.VISIBLE
                    binding.useFaceButton.visibility = View.INVISIBLE
                } else {
                    binding.remindMeLaterButton.visibility = View.VISIBLE
                    binding.skipButton.visibility = View.GONE
                    binding.useFaceButton.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.remindMeLaterButton.visibility = View.GONE
            binding.skipButton.text = getString(R.string.save_face_only_label)
            binding.skipButton.setOnClickListener {
                skipSaveFaceOnly()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun makeFaceIndexView(orphanFacesCount: Int, askAgainCount: Long) {
        binding.faceCount.visibility = View.VISIBLE
        binding.faceCount.text =
            SpanFormatter.format(
                resources.getText(R.string.current_face_number_format),
                askAgainCount,
                orphanFacesCount
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            title = this@PersonControlsFragment.getString(R.string.title_activity_person_info_create)
        }
    }

    private fun addPersonCountChanged(count: Int) {
        // Linking needs at least one existing person.
        binding.linkToPersonButton.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Injection comes first. The ids are then copied from the navigation model so they are set
     * before onViewCreated reads personControlsViewModel.headId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
        val headTemplateId = navigationViewModel.headTemplateId
        val headId = navigationViewModel.headId
        personControlsViewModel.headTemplateId = headTemplateId
        personControlsViewModel.headId = headId
    }

    private fun handleSkipState(state: PersonControlsViewModel.SkipStepState) {
        when (state) {
            PersonControlsViewModel.SkipStepState.InProgress -> {
                // Each InProgress replaces the reference, so only the latest loading dialog can be
                // dismissed.
                loadingDialog = requireContext().getLoadingDialog(R.string.loading).show()
            }

            PersonControlsViewModel.SkipStepState.Succeeded -> {
                loadingDialog?.dismiss()
                requireActivity().finish()
            }

            // This navigates on without dismissing any loading dialog.
            PersonControlsViewModel.SkipStepState.SaveFaceOnly -> {
                navigationViewModel.goNext(NavigationViewModel.NavigateFrom.CreateFace(navigationViewModel.headId))
            }

            PersonControlsViewModel.SkipStepState.Forbidden -> {
                loadingDialog?.dismiss()
                requireContext().getInfoDialog(requireContext().resources.getString(R.string.edit_faces_cant_delete_message))
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .show()
            }

            is PersonControlsViewModel.SkipStepState.Failed -> {
                loadingDialog?.dismiss()
                requireContext().getInfoDialog(requireContext().resources.getString(R.string.error_message_something_went_wrong))
                    .show()
            }
        }
    }

    private fun handleCreatePersonState(state: PersonControlsViewModel.CreatePersonState) {
        when (state) {
            PersonControlsViewModel.CreatePersonState.InProgress -> {
                loadingDialog = requireContext().getLoadingDialog(R.string.loading).show()
            }

            is PersonControlsViewModel.CreatePersonState.Succeeded -> {
                loadingDialog?.dismiss()
                navigationViewModel.goNext(NavigationViewModel.NavigateFrom.CreatePerson(state.personId))
            }

            is PersonControlsViewModel.CreatePersonState.Failed -> {
                loadingDialog?.dismiss()
                requireContext().getInfoDialog(requireContext().resources.getString(R.string.error_message_something_went_wrong))
                    .show()
            }
        }
    }

    /**
     * Linking creates no person, so navigation passes a null id.
     */
    private fun handleLinkToPersonState() {
        loadingDialog?.dismiss()
        navigationViewModel.goNext(NavigationViewModel.NavigateFrom.CreatePerson(null))
    }

    private fun handleUseFaceState(state: PersonControlsViewModel.UseFaceState) {
        when (state) {
            PersonControlsViewModel.UseFaceState.Succeeded -> {
                // Home is started in a new task and this activity is finished, so back does not
                // return here.
                RevampedHomeScreenActivity.launchFromNewTask(requireContext())
                requireActivity().finish()
            }
            is PersonControlsViewModel.UseFaceState.Failed -> {
                requireContext().getInfoDialog(requireContext().resources.getString(R.string.error_message_something_went_wrong))
                    .show()
            }
        }
    }

    private fun removeViewModelStats() {
        personControlsViewModel._skipState.observe(viewLifecycleOwner, EventObserver { state -> handleSkipState(state) })
        personControlsViewModel._createPersonState.observe(viewLifecycleOwner, EventObserver { state -> handleCreatePersonState(state) })
        personControlsViewModel._linkToPersonState.observe(viewLifecycleOwner, EventObserver { handleLinkToPersonState() })
        personControlsViewModel._useFaceState.observe(viewLifecycleOwner, EventObserver { state -> handleUseFaceState(state) })
    }

    private fun deleteFaceSkipped() {
        personControlsViewModel.skipCurrentHeadTemplate()
    }

    private fun skipSaveFaceOnly() {
        // Only the first draft person is deleted before the faces are saved. When there are no
        // drafts, the save runs directly.
        val draftList = personsRepository.findAll().filter { it.isDraft }
        if (draftList.isNotEmpty()) personControlsViewModel.deleteDraft(draftList.first().id)
        personControlsViewModel.saveFaces()
    }
}
