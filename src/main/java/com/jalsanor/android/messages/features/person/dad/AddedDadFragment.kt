/*
 * Shows a success screen once a dad has been added: it finds the stored head whose person has the
 * dad relation, has a parent director render that head into a scene view, and plays an animated
 * PNG beside it. The scene view starts one screen width off to the right and moves back to zero
 * only when the director reports its first frame. onStart subscribes container clicks that push a
 * close event into the activity's navigation subject and starts the image decode. onStop tells the
 * director manager the context stopped and disposes those subscriptions. Injection in onCreate
 * must come before onViewCreated, which reads the heads repository.
 */
package com.jalsanor.android.messages.features.person.dad

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection
import com.jalsanor.android.messages.api.model.messages.ContentType
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.parent.RLParentAVCDirector
import com.jalsanor.android.messages.features.person.AddPersonNavigationEvent
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.widgets.TouchTransparentToolbar
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import com.jalsanor.android.render_library.v2.widgets.SceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.IOException
import java.util.Date

import javax.inject.Inject

class AddedDadFragment : BaseFragment(), SceneView.OnSceneViewReadyListener {
    /**
     * Taken from the host in onActivityCreated by casting to AddDadActivity, so the cast throws if
     * the fragment is hosted by any other activity.
     */
    lateinit var navigationSubject: BehaviorSubject<ConsumableEvent<AddPersonNavigationEvent>>

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    @Inject
    lateinit var relationsStore: RelationsStore

    @Inject
    lateinit var headsRepository: HeadsRepository

    override fun getContentViewId(): Int = com.jalsanor.android.messages.fbmessenger.R.layout.fragment_added_dad

    private var navigationDisposable: Disposable? = null
    var yesDisposable: Disposable? = null
    private var leftFlowerDisposable: Disposable? = null
    private var rightFlowerDisposable: Disposable? = null

    private var mDirector: RLParentAVCDirector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; onViewCreated and onStart depend on them being set.
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = requireActivity().findViewById<TouchTransparentToolbar>(R.id.toolbar)
        toolbar.visibility = View.INVISIBLE
        navigationSubject = (activity as AddDadActivity).navigationSubject
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the scene view right by the full screen width, for example 1080 px on a 1080 px
        // wide screen, so it stays off screen until onFirstFrameReady sets translationX back to 0.
        requireView().findViewById<VideoSceneView>(R.id.sceneView).translationX =
                Utils.getScreenWidth(requireActivity()).toFloat()
        // The !! throws a NullPointerException if no stored head has a person whose relation
        // equals Person.Dad's relation.
        val dad = headsRepository.findWithPerson().find { it.person?.relation == Person.Dad.relation }!!
        applyHead(dad)
    }

    override fun onStart() {
        super.onStart()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), ""))
        // Decoding starts again on every onStart, and onStop disposes the returned subscription.
        yesDisposable = loadApng(com.jalsanor.android.messages.fbmessenger.R.raw.aimg_wow, requireView().findViewById(R.id.dadYesImageView))

        // Each tap on the container becomes one CloseAddPersonEvent wrapped in a ConsumableEvent
        // and pushed into the activity's subject.
        navigationDisposable = requireView().findViewById<ConstraintLayout>(R.id.container).clicks()
                .map { ConsumableEvent<AddPersonNavigationEvent>(AddPersonNavigationEvent.CloseAddPersonEvent()) }
                .doOnNext(navigationSubject::onNext)
                .subscribe()
    }

    override fun onResume() {
        super.onResume()
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_SUCCESS)
    }

    /**
     * Decodes the raw resource on an IO thread, then shows and starts it on the main thread; null
     * width and height are passed straight to ApngDrawable.decode. Decode failures are logged and
     * recorded in Crashlytics.
     */
    fun loadApng(res: Int, target: ImageView, width: Int? = null, height: Int? = null): Disposable {
        return Observable.just(res)
                .observeOn(Schedulers.io())
                .map {
                    try {
                        ApngDrawable.decode(resources, it, width, height)
                    } catch (e: ApngException) {
                        Log.e(TAG, "Apng", e)
                        firebaseCrashlytics.recordException(e)
                        null
                    } catch (e: IOException) {
                        Log.e(TAG, "Apng", e)
                        firebaseCrashlytics.recordException(e)
                        null
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of the second observeOn; subscribeOn only
                    // moves where just emits the resource id.
                    target.setImageDrawable(it)
                    it!!.start()
                }, { Log.e(TAG, "Apng", it) })
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), ""))
        // The null check skips any subscription that was never created, including the flower ones
        // if they were not set.
        listOf(navigationDisposable,
                yesDisposable,
                leftFlowerDisposable,
                rightFlowerDisposable
        ).forEach {
            if (it != null && !it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun applyHead(item: Head) {
        // Lets the scene view draw transparent pixels, so whatever is behind it shows through.
        requireView().findViewById<VideoSceneView>(R.id.sceneView).isOpaque = false

        // Ensures only one director per fragment instance; later calls only reset opacity.
        if (mDirector != null) {
            return
        }
        // The order matters: create, prepare, register this fragment for scene callbacks, then
        // process the asset, so the first-frame callback reaches onFirstFrameReady.
        mDirector = rlDirectorManager.createParentDirector(requireView().findViewById(R.id.sceneView), "")
        mDirector?.prepare()
        mDirector?.setSceneViewReadyListener(this)
        // Builds the casting for the head using a variation whose castCount is [1].
        val headMap = rlDirectorManager.createCasting(item, getCardVariation())
        mDirector?.processAsset(requireView().findViewById(R.id.sceneView), com.jalsanor.android.messages.fbmessenger.R.raw.dad_s_rock, makeCard(), getCardVariation(), headMap, null)
    }

    /**
     * Builds a fixed local card with id "-1" and name "dads_rock" instead of one fetched from the
     * API.
     */
    fun makeCard(): Card {
        return Card("-1", "container", false, "name",
                "dads_rock", Date(), CardVariationCollection(), AssetCollection(),
                listOf(1), true, false,
                ContentType.UNKNOWN, "", "")
    }

    /**
     * Returns a new CardVariation on each call, so the casting and processAsset each receive their
     * own instance.
     */
    fun getCardVariation(): CardVariation {
        return CardVariation().apply {
            this.castCount = listOf(1)
        }
    }

    override fun onSceneFailedToCreate() {
    }

    override fun onFirstFrameReady() {
        Log.d(TAG, "onFirstFrameReady")
        // Brings the scene view back on screen once it has something to show.
        requireView().findViewById<VideoSceneView>(R.id.sceneView).translationX = 0f
    }

    override fun onReleased() {
    }

    override fun state(code: Int, mute: Boolean, file: File?, throwable: String?) {
    }


    override fun onVideoEnded() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = Log.getNormalizedTag(AddedDadFragment::class.java)

        /**
         * Stores idHead in the fragment arguments under "arg_head_id".
         */
        fun newInstance(idHead: Long): AddedDadFragment {
            val fragment = AddedDadFragment()
            val args = Bundle()
            args.putLong("arg_head_id", idHead)
            fragment.arguments = args
            return fragment
        }
    }
}
