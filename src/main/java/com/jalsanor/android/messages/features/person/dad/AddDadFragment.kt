/*
 * Shows the add-dad screen. It styles the description text, renders an animated scene from a
 * bundled raw asset, and forwards clicks on three buttons to the hosting activity as navigation
 * events. The lifecycle order matters: onCreate injects the director manager, onActivityCreated
 * takes the activity's navigation subject, and onViewCreated builds the scene. onStart then
 * subscribes to clicks and onStop disposes that subscription. The scene starts shifted one screen
 * width to the right and slides back to zero once the director reports its first frame.
 */
package com.jalsanor.android.messages.features.person.dad

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.res.ResourcesCompat.getFont
import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection
import com.jalsanor.android.messages.api.model.messages.ContentType
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.parent.RLParentAVCDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.AddPersonNavigationEvent
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.CustomTypefaceSpan
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import com.jalsanor.android.render_library.v2.widgets.SceneView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_add_dad.*
import java.io.File
import java.util.Date
import javax.inject.Inject

class AddDadFragment : BaseFragment(), SceneView.OnSceneViewReadyListener {

    @Inject
    internal lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Set in onActivityCreated, which runs before onStart, where the click stream pushes into it.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var navigationSubject: BehaviorSubject<ConsumableEvent<AddPersonNavigationEvent>>

    private var mDirector: RLParentAVCDirector? = null

    private var navigationDisposable: Disposable? = null

    companion object {
        private val TAG = Log.getNormalizedTag(AddDadFragment::class.java)

        fun newInstance() = AddDadFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated and onStart, which both use rlDirectorManager.
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(resources.getString(R.string.title_fragment_add_dad))

        // The host must be an AddDadActivity, or this cast throws ClassCastException. Sharing the
        // activity's subject is how button clicks reach the activity.
        navigationSubject = (activity as AddDadActivity).navigationSubject
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val descriptionString = resources.getString(R.string.label_add_dad_description)
        // Medium font around a bold middle part of the description
        val spannableDescription = SpannableStringBuilder(descriptionString)
        // Spans cover characters 0–8 in medium, 9–28 in bold and 29 to the end in medium. The
        // resource string must be at least 29 characters long, or setSpan throws.
        spannableDescription.setSpan(CustomTypefaceSpan("", getFont(requireContext(), R.font.roboto_medium)), 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableDescription.setSpan(CustomTypefaceSpan("", getFont(requireContext(), R.font.roboto_bold)), 9, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableDescription.setSpan(CustomTypefaceSpan("", getFont(requireContext(), R.font.roboto_medium)), 29, descriptionString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        addDadDescriptionTextView.setText(spannableDescription)

        // Keep the scene off-screen until its first frame is ready
        sceneView.translationX = Utils.getScreenWidth(requireActivity()).toFloat()

        sceneView.isOpaque = false

        // The director is prepared and given this fragment as its ready listener before
        // processAsset starts, so the onFirstFrameReady callback can reach the fragment.
        mDirector = rlDirectorManager.createParentDirector(sceneView, "")
        mDirector?.prepare()
        mDirector?.setSceneViewReadyListener(this)

        val casting = rlDirectorManager.createCasting(getCardVariation())
        // getCardVariation is called twice, once here and once for the casting, so each call gets
        // its own CardVariation. Both have castCount [1].
        mDirector?.processAsset(sceneView, R.raw.dad_s_rock, makeCard(), getCardVariation(), casting, null)
    }

    override fun onStart() {
        super.onStart()

        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), ""))

        // Each click is wrapped in a new ConsumableEvent, so no two emissions share an event
        // object.
        val navigationClicks1 = buttonBrowsePhotos.clicks().map { ConsumableEvent<AddPersonNavigationEvent>(AddPersonNavigationEvent.BrowsePhotosEvent()) }
        val navigationClicks2 = buttonChooseFace.clicks().map { ConsumableEvent<AddPersonNavigationEvent>(AddPersonNavigationEvent.ChooseFaceEvent()) }
        val navigationClicks3 = buttonOpenCamera.clicks().map { ConsumableEvent<AddPersonNavigationEvent>(AddPersonNavigationEvent.OpenCameraEvent()) }

        // The three button streams are merged into one and fed into the shared BehaviorSubject,
        // which holds the latest event for anyone who subscribes later. subscribe() is called
        // without an error handler.
        navigationDisposable = Observable.merge(navigationClicks1, navigationClicks2, navigationClicks3)
                .doOnNext(navigationSubject::onNext)
                .subscribe()
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning to this screen reports it again.
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_UPSELL)
    }

    override fun onStop() {
        super.onStop()

        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), ""))

        // Subscribing in onStart and disposing in onStop keeps exactly one active click
        // subscription per start/stop cycle. Without this, a restart would add another
        // subscription and every click would emit twice.
        navigationDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    fun makeCard(): Card {
        // Fixed values: id "-1", empty variation and asset collections, and castCount [1],
        // matching the variation that getCardVariation returns.
        return Card("-1", "container", false, "name", "dads_rock", Date(), CardVariationCollection(), AssetCollection(), listOf(1), true, false, ContentType.UNKNOWN, "", "")
    }

    fun getCardVariation(): CardVariation {
        val cardVariation = CardVariation()
        cardVariation.castCount = listOf(1)
        return cardVariation
    }

    override fun getContentViewId() = R.layout.fragment_add_dad

    override fun onReleased() = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSceneFailedToCreate() = Unit

    override fun onFirstFrameReady() {
        Log.d(TAG, "onFirstFrameReady")
        // Undoes the off-screen offset set in onViewCreated, so the scene only appears once a
        // frame is ready.
        sceneView.setTranslationX(0f)
    }

    override fun state(i: Int, b: Boolean, file: File?, s: String?) = Unit

    override fun onVideoEnded() = Unit
}
