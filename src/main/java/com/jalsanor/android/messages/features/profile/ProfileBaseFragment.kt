/*
 * Base for profile screens that show heads in a RecyclerView, with each subclass supplying the
 * view model, layout manager, item decoration and touch listener. onCreate injects dependencies.
 * onViewCreated then builds the RecyclerView and adapter before it starts observing the view
 * model's head items, so every emitted list can go straight into the adapter. The click callbacks
 * are empty defaults for subclasses to override. onDetach hides the loading dialog while either
 * mom request disposable is still active.
 */
package com.jalsanor.android.messages.features.profile

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileHeadsViewModel
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapter
import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.disposables.Disposable

abstract class ProfileBaseFragment : BaseFragment(), HeadsAdapterCallback {

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Null until initRecyclerView runs; the safe call in the observer relies on it being set
     * first.
     */
    var mHeadAdapter: HeadsAdapter? = null
        private set
    var mHeadOnGestureListener: HeadOnGestureListener? = null
    protected var mAddMomDisposable: Disposable? = null
    protected var mDeleteMomDisposable: Disposable? = null

    override fun getContentViewId(): Int = R.layout.fragment_faces

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observer is registered so mHeadAdapter exists when the first list
        // arrives.
        initRecyclerView()

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // not duplicated when the view is recreated.
        getProfileHeadsViewModel().headViewItemsObservable.observe(viewLifecycleOwner, Observer { headViewItems ->
            mHeadAdapter?.submitList(headViewItems)
        })
    }

    abstract fun getProfileHeadsViewModel(): ProfileHeadsViewModel<*>

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    abstract fun getItemDecoration(): RecyclerView.ItemDecoration

    abstract fun getOnItemTouchListener(): RecyclerView.OnItemTouchListener

    /**
     * Each call builds a new adapter and adds one more decoration and touch listener to the same
     * RecyclerView.
     */
    fun initRecyclerView() {
        mHeadAdapter = HeadsAdapter(requireContext())

        mRecyclerView.layoutManager = getLayoutManager()
        mRecyclerView.addItemDecoration(getItemDecoration())
        mRecyclerView.addOnItemTouchListener(getOnItemTouchListener())

        mRecyclerView.adapter = mHeadAdapter
    }

    /**
     * Empty default; subclasses that need click handling override it.
     */
    override fun onPersonClick(person: Person) {

    }

    override fun onHeadClick(head: Head) {

    }

    override fun onHeadLongClick(head: Head, headView: View) {

    }

    override fun onPersonLongClick(person: Person, item: View) {

    }

    override fun onAddClick() {

    }

    override fun onSuggestionClick(person: Person) {
    }

    /**
     * Default returns false; a subclass that handles suggestion long clicks overrides this.
     */
    override fun onSuggestionLongClick(person: Person): Boolean {
        return false
    }

    /**
     * The dialog is hidden at most once: when the add request is active, or when add is null or
     * disposed but delete is active; with both inactive, it is left alone.
     */
    override fun onDetach() {
        // Close the loading dialog if either mom request is still running
        if (mAddMomDisposable == null || mAddMomDisposable!!.isDisposed) {
            if (mDeleteMomDisposable != null && !mDeleteMomDisposable!!.isDisposed) {
                hideLoadingDialog()
            }
        } else {
            hideLoadingDialog()
        }
        super.onDetach()
    }

    companion object {

        private val TAG = Log.getNormalizedTag(BaseFacesFragment::class.java)
    }
}
