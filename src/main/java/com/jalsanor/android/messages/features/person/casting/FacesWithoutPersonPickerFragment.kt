/*
 * Shows a grid of heads that belong to no person and lets the user pick one, which is handed back
 * to the calling activity as its result before that activity finishes. onCreate pulls every
 * dependency from the app component, including the view model factory that the lazily created view
 * model reads on first access. Pull-to-refresh runs the fetch use case, maps all persons and the
 * person-less heads into view items, and submits them to the adapter on the main thread. The
 * refresh subscription is kept in a field so onDetach can dispose it.
 */
package com.jalsanor.android.messages.features.person.casting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GestureDetectorCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.FragmentEditFacesBinding
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.FacesWithoutPersonPickerViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.GridHeadItemDecoration
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.util.viewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Objects

class FacesWithoutPersonPickerFragment : BaseFacesFragment(R.layout.fragment_edit_faces) {

    companion object {
        private val TAG = JJLog.getNormalizedTag("FacesWithoutPersonPickerFragment")
    }

    lateinit var personsRepository: PersonsRepository

    lateinit var headsRepository: HeadsRepository

    lateinit var mHeadManager: HeadManager

    private val binding: FragmentEditFacesBinding by viewBinding(FragmentEditFacesBinding::bind)

    /**
     * The factory lambda only runs when headViewModel is first read, so that read must come after
     * onCreate has assigned viewModelProviderFactory.
     */
    override val headViewModel: HeadsViewModel by viewModels<FacesWithoutPersonPickerViewModel> { viewModelProviderFactory }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        // The column count comes from an integer resource.
        GridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_faces_column_count))
    }

    override val itemDecoration: RecyclerView.ItemDecoration by lazy {
        // requireNonNull throws if mHeadAdapter is still null the first time the decoration is
        // read, so the adapter must exist before then.
        GridHeadItemDecoration(
            Objects.requireNonNull(resources),
            Objects.requireNonNull(mHeadAdapter)
        )
    }

    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        // Building this listener also assigns mHeadOnGestureListener as a side effect, and
        // onHeadLongClick reads that field, so it relies on this lazy value having been created
        // first.
        mHeadOnGestureListener = HeadOnGestureListener(
            Objects.requireNonNull(binding.recyclerView),
            this
        )
        val gestureDetector = GestureDetectorCompat(requireContext(), mHeadOnGestureListener)
        HeadItemTouchListener(
            gestureDetector,
            null,
            Objects.requireNonNull(binding.recyclerView),
            this
        )
    }

    /**
     * Holds the latest refresh subscription so onDetach can dispose it; it stays null until the
     * first refresh.
     */
    private var mHeadsSyncDisposable: Disposable? = null

    override val flow: HeadCreationFlow
        get() = HeadCreationFlow.Regular.INSTANCE

    override val headLocationType: HeadLocationType
        get() = HeadLocationType.MyFaces

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject dependencies from the app component
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
        mHeadManager = appComponent.headManagerProvider.get()
        personsRepository = appComponent.personsRepositoryProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
    }

    /**
     * The chosen head is returned under the "args_head" extra with RESULT_OK. If the fragment has
     * no activity, both calls are skipped.
     */
    override fun onHeadClick(head: Head) {
        val intent = Intent()
        intent.putExtra("args_head", head)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onHeadLongClick(head: Head, view: View) {
        // A long press takes no action here beyond clearing the gesture listener's long-press
        // flag.
        mHeadOnGestureListener.mLongPressed = false
    }

    override fun onDefaultHeadChanged() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping down is the usual trigger for a sync; the retry button in the network error
        // dialog is the other.
        binding.swipeRefreshLayout.setOnRefreshListener {
            syncHeads()
        }
    }

    private fun syncHeads() {
        // The fetch completes without a value, so andThen emits a single true that lets map build
        // the view items from the repositories once the fetch is done. The subscribeOn nearest the
        // source decides where the fetch starts, map runs on whatever thread the fetch completes
        // on, and both outcomes are delivered on the main thread.
        val disposable = mHeadManager.fetchPeopleAndHeadsUseCase.process()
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
                // Network errors offer a retry that simply calls syncHeads again. An
                // UpdateRequiredException opens the update screen, and any other error shows a
                // generic message.
                if (Utils.isNetworkError(it)) {
                    val builder = MaterialAlertDialogBuilder(requireContext())
                    builder.setMessage(R.string.error_message_check_internet)
                    builder.setPositiveButton(R.string.retry) { _, _ -> syncHeads() }
                    builder.show()
                } else if (it is UpdateRequiredException) {
                    UpdateRequiredActivity.launchNoHistory(requireContext())
                } else {
                    Timber.tag("loading_heads").e(it, "failed")
                    it.printStackTrace()
                    DialogFactory.showErrorMessage(
                        requireContext(),
                        R.string.error_message_something_went_wrong
                    )
                }
            })
        // Only the most recent subscription is kept.
        mHeadsSyncDisposable = disposable
    }

    override fun onDetach() {
        super.onDetach()
        // If no refresh has happened the field is null and nothing runs; an already disposed
        // subscription is left alone.
        mHeadsSyncDisposable?.apply { if (!isDisposed) dispose() }
    }
}
