/*
 * Shows the user's faces and people in a grid and reports the chosen one to the hosting
 * FacesPickerActivity together with a role. The role and the current head id come from the
 * arguments on first creation and from saved state after recreation. Every head click and person
 * click, the loss of the default head, and the deletion of the current head all end in
 * onApplyHeadListener with the role and a head id, or with -1 or null when there is no head.
 * Pull-to-refresh runs syncHeads, which fetches people and heads, maps them to grid items and
 * hands them to the adapter. Its subscription is disposed when the view is destroyed, and again on
 * detach if it is still live.
 */
package com.jalsanor.android.messages.features.head.casting

import android.os.Bundle
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.FragmentEditFacesBinding
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastFacesPickerViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.GridHeadItemDecoration
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.util.viewBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class FacesPickerFragment : BaseFacesFragment(R.layout.fragment_edit_faces) {
    companion object {
        val TAG: String = JJLog.getNormalizedTag(FacesPickerFragment::class.java.simpleName)
    }

    private val binding by viewBinding(FragmentEditFacesBinding::bind)

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var personsRepository: PersonsRepository

    /**
     * Injected through the setter; syncHeads uses its fetch use case.
     */
    lateinit var mHeadManager: HeadManager
        @Inject set

    /**
     * Both fields hold -1 when the key is missing; onHeadDeleted compares mHeadId against each
     * deleted head.
     */
    private var mRole = 0
    private var mHeadId: Long = 0
    /**
     * Holds the subscription from the latest syncHeads call so that onDestroyView and onDetach can
     * cancel it.
     */
    var mHeadsSyncDisposable: Disposable? = null
    private lateinit var mListener: FacesPickerActivity

    override val headViewModel: CastFacesPickerViewModel by viewModels { viewModelProviderFactory }

    override val flow: HeadCreationFlow
        get() = HeadCreationFlow.Video.INSTANCE

    override val headLocationType: HeadLocationType
        get() = HeadLocationType.ContentViewPage

    @Inject
    lateinit var castFacesPickerHeadToViewModelMapper: MyFacesHeadToViewItemMapper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Any other host throws IllegalStateException here, and every click callback relies on
        // mListener being set.
        mListener = when (activity) {
            is FacesPickerActivity -> requireActivity() as FacesPickerActivity
            else -> error("Activity must implement OnHeadTakenListener interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val requireContext = requireContext()
        // Injection runs in onCreate, before any injected field is read.
        JJApp.getAppComponent(requireContext).inject(this)

        // After recreation the values come from the keys written in onSaveInstanceState, so both
        // paths default to -1 in the same way.
        if (savedInstanceState == null) {
            mRole = requireArguments().getInt("arg_role", -1)
            mHeadId = requireArguments().getLong("arg_head_id", -1)
        } else {
            mRole = savedInstanceState.getInt("arg_role", -1)
            mHeadId = savedInstanceState.getLong("arg_head_id", -1)
        }

        // Fails fast if the mapper was not injected.
        castFacesPickerHeadToViewModelMapper
    }

    override fun onDefaultHeadChanged() {
        Timber.tag(TAG).d("onDefaultHeadChanged")
        // Returns quietly when no default head exists; otherwise the new default is reported
        // exactly as if the user had clicked it.
        val head = headViewModel.headsRepository.getDefaultHead()
        head ?: return

        onHeadClick(head)
    }

    override fun onDefaultHeadChangedAfterDelete() {
        super.onDefaultHeadChangedAfterDelete()

        // After the default head is deleted, -1 tells the activity that no head is applied for
        // this role.
        mListener.onApplyHeadListener(mRole, -1)
    }

    override fun onDestroyView() {
        // Disposing before the view goes away keeps the subscriber from touching binding once the
        // view is gone.
        mHeadsSyncDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        // dispose is only called when the subscription is still live, so a sync already cancelled
        // in onDestroyView is skipped.
        mHeadsSyncDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    //region listeners
    override fun onHeadClick(head: Head) {
        mListener.onApplyHeadListener(mRole, head.id)
    }

    override fun onHeadDeleted(head: Head) {
        // Only deleting the head currently applied for this role clears it; any other deletion is
        // ignored.
        if (head.id == mHeadId) {
            mListener.onApplyHeadListener(mRole, -1)
        }
    }

    override fun onPersonClick(person: Person) {
        // A person stands for its first head, and a person with no heads reports null.
        mListener.onApplyHeadListener(
            mRole,
            person.heads.firstOrNull()?.id
        )
    }
    //endregion

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("track_screen", mSkipNextAnalyticsTrack)
        // These keys match the ones read in onCreate, so the role and head id survive recreation.
        outState.putInt("arg_role", mRole)
        outState.putLong("arg_head_id", mHeadId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener { syncHeads() }
    }

    fun syncHeads() {
        // andThen turns the fetch's completion into one item, which map replaces with freshly read
        // people and unassigned heads. The subscribeOn nearest the fetch decides where the fetch
        // runs, and results arrive on the main thread.
        mHeadsSyncDisposable = mHeadManager.fetchPeopleAndHeadsUseCase.process()
            .subscribeOn(Schedulers.computation())
            .andThen(Observable.just(true))
            .map {
                headViewModel.headsMapper.mapHeadsOnViewItems(
                    personsRepository.findAll(),
                    headsRepository.findWithoutPerson()
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The refresh spinner is stopped on success and on failure alike.
                binding.swipeRefreshLayout.isRefreshing = false
                mHeadAdapter?.submitList(it)
            }, {
                Timber.e(it)

                binding.swipeRefreshLayout.isRefreshing = false

                when {
                    // A network error offers a retry that runs the whole sync again.
                    Utils.isNetworkError(it) -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.error_message_check_internet)
                            .setPositiveButton(R.string.retry, { dialog, which -> syncHeads() })
                            .show()
                    }
                    // An UpdateRequiredException opens the update screen instead of showing an
                    // error dialog.
                    it is UpdateRequiredException -> {
                        UpdateRequiredActivity.launchNoHistory(
                            requireContext()
                        )
                    }
                    else -> {
                        Timber.tag("loading_messages").e(it, "failed")

                        it.printStackTrace()

                        DialogFactory.showErrorMessage(
                            requireContext(),
                            R.string.error_message_something_went_wrong
                        )
                    }
                }
            })
    }

    override val itemDecoration: RecyclerView.ItemDecoration by lazy {
        // This is built on first access and needs mHeadAdapter to be non-null by then, or the !!
        // throws.
        GridHeadItemDecoration(
            resources,
            mHeadAdapter!!
        )
    }
    override val layoutManager: RecyclerView.LayoutManager by lazy {
        // If the resource holds 3, face cells (view type 0) sit three to a row, and any other view
        // type fills a row alone.
        val columnCount = resources.getInteger(R.integer.grid_faces_column_count)
        GridLayoutManager(
            requireContext(),
            columnCount
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Face cells take one column, other rows span the whole grid.
                override fun getSpanSize(position: Int): Int =
                    if (mHeadAdapter?.getItemViewType(position) == 0) 1
                    else resources.getInteger(R.integer.grid_faces_column_count)
            }
        }
    }
    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        // Besides building the touch listener, this also stores the gesture listener in
        // mHeadOnGestureListener. Gestures on the recycler view are then reported back to this
        // fragment.
        mHeadOnGestureListener = HeadOnGestureListener(binding.recyclerView, this)
        HeadItemTouchListener(
            GestureDetectorCompat(
                requireContext(),
                mHeadOnGestureListener
            ),
            null,
            binding.recyclerView,
            this
        )
    }
}
