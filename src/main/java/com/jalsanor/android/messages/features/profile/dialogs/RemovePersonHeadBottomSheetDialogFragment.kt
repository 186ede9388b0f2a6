/*
 * Bottom sheet that lists face-removal options for a person and acts on the tapped one through the
 * activity-scoped ProfileDeleteHeadViewModel. The head, person, mode flags and option labels all
 * come from the fragment arguments. onCreate fills in the injected dependencies, including
 * applicationPreferences, which onItemClick uses. In the profile flow, position 0 detaches the
 * head from the person and syncs the person, while any other position deletes the head. Both paths
 * post Forbidden instead when the person has only one head.
 */
package com.jalsanor.android.messages.features.profile.dialogs

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.profile.viewmodels.DeleteHeadFromProfileResult
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileDeleteHeadViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import io.reactivex.Observable

class RemovePersonHeadBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    override fun createItemsList(): List<String> {
        return listOfOptions
    }

    /**
     * Shared with the activity, so results posted here reach observers outside this dialog; the
     * factory lambda runs on first access, after onCreate has assigned viewModelProviderFactory.
     */
    private val profileDeleteHeadsViewModel: ProfileDeleteHeadViewModel by activityViewModels {
        viewModelProviderFactory
    }

    private val head: Head by lazy {
        requireNotNull(requireArguments().getParcelable(EXTRA_HEAD)) { "Head must not be null" }
    }

    private val person: Person by lazy {
        requireNotNull(requireArguments().getParcelable(EXTRA_PERSON)) { "Person must not be null" }
    }

    private val profileFlow: Boolean by lazy {
        requireArguments().getBoolean(PROFILE_FLOW)
    }

    private val deletePerson: Boolean by lazy {
        requireArguments().getBoolean(DELETE_PERSON)
    }

    /**
     * A mutable list that lazy returns as the same instance each time, so the item onCreate
     * appends is also returned by createItemsList.
     */
    private val listOfOptions: ArrayList<String> by lazy {
        requireArguments().getStringArrayList(LIST_OF_OPTIONS)!!
    }

    lateinit var applicationPreferences: ApplicationPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        dontAskAgain = appComponent.dontAskAgainRepositoryProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        applicationPreferences = appComponent.provideApplicationPreferencesProvider.get()

        if (!deletePerson) {
            // Skipped on recreation so the delete option is not appended a second time.
            if (!profileFlow && savedInstanceState == null) {
                listOfOptions.add(resources.getString(R.string.delete_face))
            }
        }
    }

    override fun onItemClick(position: Int) {
        dismiss()
        // There is no else branch, so when neither flag is set a tap only dismisses the sheet.
        when {
            profileFlow -> {
                val viewModel = profileDeleteHeadsViewModel
                when (position) {
                    ACTION_KEEP -> {
                        // Written before the one-head check, so the source is recorded even when
                        // removal is then forbidden.
                        applicationPreferences.prefs.edit().putString("PREF_REMOVED_SOURCE", "removeFaceFromPerson").apply()
                        // A person has to keep at least one face
                        val storedPerson = viewModel.personsRepository.findAll().filter { it.id == person.id }.single()
                        if (storedPerson.heads.size == 1) {
                            viewModel._deleteHeadFromProfileResult.postValue(Event(DeleteHeadFromProfileResult.Forbidden))
                            return
                        }
                        // Runs in order: the started hook, then disconnectHead, then its result is
                        // passed to syncPerson; completion or any error ends in the matching
                        // view-model callback.
                        Observable.just(person)
                            .doOnNext { viewModel.onDeleteHeadStarted() }
                            .map { viewModel.disconnectHead(person, head) }
                            .flatMapCompletable { viewModel.syncPerson(it) }
                            .subscribe({ viewModel.onDeleteHeadCompleted() }, { viewModel.onDeleteHeadFailed(it) })
                    }
                    else -> {
                        applicationPreferences.prefs.edit().putString("PREF_REMOVED_SOURCE", "removeFacePermanentlyFromPerson").apply()
                        // A person has to keep at least one face
                        if (viewModel.person!!.heads.size == 1) {
                            viewModel._deleteHeadFromProfileResult.postValue(Event(DeleteHeadFromProfileResult.Forbidden))
                            return
                        }
                        // onDeleteHeadCompleted is the onNext handler, so it runs once per item
                        // deleteHead emits, not when the stream completes.
                        Observable.just(head)
                            .doOnNext { viewModel.onDeleteHeadStarted() }
                            .flatMap { viewModel.deleteHead(head) }
                            .subscribe({ viewModel.onDeleteHeadCompleted() }, { viewModel.onDeleteHeadFailed(it) })
                    }
                }
            }
            // Only reached when profileFlow is false, because the first matching branch wins.
            deletePerson -> {
                // Deleting a person isn't supported from this dialog
                throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Positions come from createItemsList order: position 0 takes the disconnect path and
         * every other position deletes the head.
         */
        private const val ACTION_KEEP = 0

        /**
         * Argument keys; whoever builds this fragment's arguments must use the same strings.
         */
        private const val DELETE_PERSON = "delete_person"
        private const val PROFILE_FLOW = "profile_flow"
        private const val EXTRA_HEAD = "extra_head"
        private const val EXTRA_PERSON = "extra_person"
        private const val LIST_OF_OPTIONS = "list_of_options"
    }
}
