/*
 * Shows the add-mom screen: a description whose text is set in mixed weights, a scene animation,
 * and three buttons that lead onward. onCreate injects the director manager. onActivityCreated
 * takes the navigation subject from the host activity. onViewCreated builds a director, which
 * plays a raw scene resource into the scene view; the view stays shifted off screen until its
 * first frame is drawn. Between onStart and onStop, button clicks are forwarded as navigation
 * events to the shared subject, and the director manager receives the matching start and stop
 * context events.
 */
package com.jalsanor.android.messages.features.person.mom

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding3.view.RxView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R.id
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
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.util.Date

import javax.inject.Inject

/**
 * Registers itself as the scene view listener, so the director's callbacks arrive here; only
 * onFirstFrameReady acts on them.
 */
class AddMomFragment : BaseFragment(),
        SceneView.OnSceneViewReadyListener {

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(AddMomFragment::class.java)

        fun newInstance(): AddMomFragment {
            return AddMomFragment()
        }
    }

    /**
     * Filled by injection in onCreate, so it must not be read before then.
     */
    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Holds the host activity's own subject, so anything pushed here reaches that activity's
     * subscribers; reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationSubject: BehaviorSubject<ConsumableEvent<AddPersonNavigationEvent>>
    var mDirector: RLParentAVCDirector? = null
    /**
     * Set in onStart and disposed in onStop, so each start/stop pair holds exactly one click
     * subscription.
     */
    var navigationDisposable: Disposable? = null

    override
    fun getContentViewId(): Int {
        return R.layout.fragment_add_mom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = resources.getString(R.string.title_fragment_add_mom)
        // The cast requires the host to be AddMomActivity; any other host throws
        // ClassCastException.
        navigationSubject = (activity as AddMomActivity).navigationSubject
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var description = resources.getString(R.string.label_add_mom_description)
        val spannableDescription = SpannableStringBuilder(description)

        // Three spans cover the whole string: medium over [0,9), bold over [9,29) and medium over
        // [29,end). For a 40-character description, the last span covers 29 to 40. A description
        // shorter than 29 characters makes setSpan throw.
        spannableDescription.setSpan(CustomTypefaceSpan("",
                ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)),
                0,
                9,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableDescription.setSpan(CustomTypefaceSpan("",
                ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)),
                9,
                29,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableDescription.setSpan(CustomTypefaceSpan("",
                ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)),
                29,
                description.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(id.addMomDescriptionTextView).text = spannableDescription

        // Keep the scene off screen until its first frame is ready
        requireView().findViewById<VideoSceneView>(id.sceneView).translationX = Utils.getScreenWidth(requireActivity()).toFloat()
        requireView().findViewById<VideoSceneView>(id.sceneView).isOpaque = false

        // The director is prepared and given this listener before processAsset, so the first-frame
        // callback can reach this fragment.
        val mDirectorBuilder = rlDirectorManager.createParentDirector(requireView().findViewById<VideoSceneView>(id.sceneView), "")
        mDirector = mDirectorBuilder
        mDirector?.prepare()
        mDirector?.setSceneViewReadyListener(this)
        // getCardVariation builds a new instance on each call, so the casting and processAsset get
        // separate variations, each with castCount [1].
        val mCasting = rlDirectorManager.createCasting(getCardVariation())
        mDirector?.processAsset(requireView().findViewById<VideoSceneView>(id.sceneView),
                R.raw.mom_s_rock, makeCard(), getCardVariation(), mCasting, null)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the stop event sent in onStop.
        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), ""))

        // The cast widens each mapped event to the common type, so the three streams can be
        // merged.
        val browsePhotosEvents = RxView.clicks(requireView().findViewById<Button>(id.buttonBrowsePhotos))
                .map { ConsumableEvent(AddPersonNavigationEvent.BrowsePhotosEvent()) as ConsumableEvent<AddPersonNavigationEvent> }
        val chooseFaceEvents = RxView.clicks(requireView().findViewById<Button>(id.buttonChooseFace))
                .map { ConsumableEvent(AddPersonNavigationEvent.ChooseFaceEvent()) as ConsumableEvent<AddPersonNavigationEvent> }
        val openCameraEvents = RxView.clicks(requireView().findViewById<Button>(id.buttonOpenCamera))
                .map { ConsumableEvent(AddPersonNavigationEvent.OpenCameraEvent()) as ConsumableEvent<AddPersonNavigationEvent> }

        // BehaviorSubject replays its latest event to new subscribers, so the activity still sees
        // a click that arrived before it subscribed.
        navigationDisposable = Observable.merge(browsePhotosEvents, chooseFaceEvents, openCameraEvents)
                .doOnNext(navigationSubject::onNext) // Pass on the AddPersonNavigationEvents
                .subscribe()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is reported again each time it returns to the
        // foreground.
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_UPSELL)
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), ""))

        // Stops forwarding clicks while the fragment is stopped; onStart makes a new subscription.
        navigationDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Builds the card that onViewCreated passes to processAsset; its cast list of [1] matches
     * getCardVariation.
     */
    fun makeCard(): Card {
        return Card("-1", "container", false, "name", "moms_rock"
                , Date(), CardVariationCollection(), AssetCollection(), listOf(1)
                , true, false, ContentType.UNKNOWN, "", "")
    }

    fun getCardVariation(): CardVariation {
        val cardVariation = CardVariation()
        cardVariation.castCount = listOf(1)
        return cardVariation
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These listener callbacks are left empty, so scene failures, state changes, release and video
     * end have no effect on this screen.
     */
    override fun onSceneFailedToCreate() {
    }

    override fun onReleased() {
    }

    override fun state(code: Int, ready: Boolean, folder: File, sceneJson: String) {
    }

    /**
     * Undoes the off-screen offset set in onViewCreated, so the scene appears only once a frame
     * has been drawn.
     */
    override fun onFirstFrameReady() {
        Log.d(TAG, "onFirstFrameReady")
        requireView().findViewById<VideoSceneView>(id.sceneView).translationX = 0f
    }

    override fun onVideoEnded() {
    }
}
