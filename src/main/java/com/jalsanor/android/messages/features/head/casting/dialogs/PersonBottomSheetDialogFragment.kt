/*
 * Shows a bottom sheet of caller-supplied actions for one person, each a label paired with a
 * handler that receives that person. onCreate pushes the argument id into the activity-scoped view
 * model, and onViewCreated keeps the observed person and submits the labels. A tap dismisses the
 * sheet, logs an event for the two delete labels and runs the matching handler.
 */
package com.jalsanor.android.messages.features.head.casting.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ListAdapter
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment

class PersonBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read once on first access; a missing argument gives 0L.
     */
    private val personId: Long by lazy { requireArguments().getLong("extra_person_id", 0L) }
    private val source: String by lazy { requireArguments().getString("source", "").orEmpty() }

    /**
     * Filled by whoever shows the sheet before its view is created; the index of each pair matches
     * the adapter position passed to onItemClick.
     */
    val bottomSheetItemsList = ArrayList<Pair<String, (Person?) -> Unit>>()
    var person: Person? = null

    private val viewModel: CreatePersonRequestViewModel by activityViewModels { viewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jjAppComponent = JJApp.getAppComponent(requireContext())
        viewModelProviderFactory = jjAppComponent.daggerViewModelFactory()
        dontAskAgain = jjAppComponent.dontAskAgainRepositoryProvider.get()
        analyticsHelper = jjAppComponent.analyticsHelperProvider.get()
        // postValue sets the id asynchronously on the main thread rather than immediately.
        viewModel._personIdLiveData.postValue(personId)
    }

    /**
     * No items come from here; the labels from bottomSheetItemsList are submitted in onViewCreated
     * instead.
     */
    override fun createItemsList(): List<String> = emptyList()

    override fun onItemClick(position: Int) {
        dismiss()
        // The event type is chosen by matching label text against string resources, so a handler
        // with any other label runs without logging.
        if (bottomSheetItemsList[position].first == resources.getString(R.string.delete_person_and_keep_faces_label)) {
            val event: Event = Event.Person.Deleted(source, Event.Person.Deleted.Type.DeletePersonKeepFace)
            analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
        }
        if (bottomSheetItemsList[position].first == resources.getString(R.string.delete_person_and_faces)) {
            val event: Event = Event.Person.Deleted(source, Event.Person.Deleted.Type.DeletePersonFace)
            analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
        }
        // The handler receives null if the person observer has not yet delivered a value.
        person.let { safeLet -> bottomSheetItemsList[position].second.invoke(safeLet) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.person.observe(viewLifecycleOwner) {
            person = it
        }
        (binding.recyclerView.adapter as ListAdapter<String, *>?)?.submitList(bottomSheetItemsList.map { it.first })
    }
}
