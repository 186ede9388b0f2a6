/*
 * Shows the success screen after a mom relation is added. It finds the stored head whose person
 * has the mom relation and hands it to a parent director, which renders a raw scene asset into a
 * video scene view while three animated PNGs play beside it. The scene view starts shifted
 * off-screen and slides to zero once the director reports its first frame. Dependencies are
 * injected in onCreate and the navigation subject is fetched in onActivityCreated. onStart then
 * opens the animation and tap-to-close subscriptions that onStop disposes.
 */
package com.jalsanor.android.messages.features.person.mom

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.RawRes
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

class AddedMomFragment : BaseFragment(), SceneView.OnSceneViewReadyListener {
    @Inject lateinit var headsRepository: HeadsRepository
    @Inject lateinit var relationsStore: RelationsStore
    @Inject lateinit var rlDirectorManager: RLDirectorManager
    /**
     * Shared with the host activity and assigned in onActivityCreated, which runs before onStart
     * subscribes the click stream that pushes into it; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var navigationSubject: BehaviorSubject<ConsumableEvent<AddPersonNavigationEvent>>

    /**
     * These handles are kept so onStop can cancel every subscription that onStart opened.
     */
    private var yesDisposable: Disposable? = null
    private var leftFlowerDisposable: Disposable? = null
    private var rightFlowerDisposable: Disposable? = null
    /**
     * Non-null once applyHead has built a director, so later applyHead calls return early instead
     * of creating a second one.
     */
    private var mDirector: RLParentAVCDirector? = null
    private var navigationDisposable: Disposable? = null

    override fun getContentViewId(): Int = com.jalsanor.android.messages.fbmessenger.R.layout.fragment_added_mom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated, which reads headsRepository.
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(AddedMomFragment::class.java)

        private const val ARG_HEAD_ID = "arg_head_id"

        /**
         * Stores the head id in the arguments bundle under ARG_HEAD_ID.
         */
        fun newInstance(headId: Long): AddedMomFragment {
            val frag = AddedMomFragment()

            val bundle = Bundle()
            bundle.putLong(ARG_HEAD_ID, headId)
            frag.arguments = bundle

            return frag
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = requireActivity().findViewById<TouchTransparentToolbar>(R.id.toolbar)
        toolbar.visibility = View.INVISIBLE

        // The cast throws ClassCastException unless the host activity is an AddMomActivity.
        navigationSubject = (activity as AddMomActivity).getNavigationSubject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sceneView: VideoSceneView? = requireView().findViewById(R.id.sceneView)
        // Hides the scene by pushing it one screen width to the right until onFirstFrameReady
        // resets it; on a 1080-pixel-wide screen translationX becomes 1080f.
        sceneView!!.translationX = Utils.getScreenWidth(requireActivity()).toFloat()

        // Takes the first head whose person relation equals the mom relation; if no head matches,
        // the !! throws NullPointerException.
        var head : Head = headsRepository.findWithPerson().firstOrNull { head ->
            head.person?.relation == Person.Mom.relation
        }!!

        applyHead(head)
    }

    /**
     * Decodes a raw APNG on the io scheduler, then sets and starts it on the main thread. width
     * and height are passed straight to the decoder. If decoding fails, the exception is logged
     * and recorded and map yields null, which RxJava 2 turns into an error that the second
     * consumer logs. The returned Disposable lets the caller cancel the work.
     */
    fun loadApng(@RawRes resId: Int, imageView: ImageView, width: Int? = null, height: Int? = null): Disposable {
        return Observable.just(resId)
            .observeOn(Schedulers.io())
            .map { rawId ->
                var drawable: ApngDrawable? = null
                try {
                    drawable = ApngDrawable.decode(resources, rawId, width = width, height = height)
                } catch (e: ApngException) {
                    Log.e(TAG, "Apng", e)
                    firebaseCrashlytics.recordException(e)
                } catch (e: IOException) {
                    Log.e(TAG, "Apng", e)
                    firebaseCrashlytics.recordException(e)
                }
                drawable
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                imageView.setImageDrawable(it)
                it!!.start()
            }, { Log.e(TAG, "Apng", it) })
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the stop event sent in onStop, so the director manager sees one start and one
        // stop per visible period.
        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), ""))

        val yesImageView: ImageView = requireView().findViewById(R.id.momYesImageView)
        yesDisposable = loadApng(com.jalsanor.android.messages.fbmessenger.R.raw.aimg_yassss, yesImageView)

        val leftFlowerImageView: ImageView = requireView().findViewById(R.id.momLeftFlowerImageView)
        // Each flower view decodes its own drawable from the same raw resource, so the two views
        // never share an animation instance.
        leftFlowerDisposable = loadApng(com.jalsanor.android.messages.fbmessenger.R.raw.aimg_flower, leftFlowerImageView)

        val rightFlowerImageView: ImageView = requireView().findViewById(R.id.momRightFlowerImageView)
        rightFlowerDisposable = loadApng(com.jalsanor.android.messages.fbmessenger.R.raw.aimg_flower, rightFlowerImageView)

        val constraintLayout: ConstraintLayout = requireView().findViewById(R.id.container)
        // Every tap on the container is wrapped in a new ConsumableEvent holding a close event and
        // pushed into the activity's navigation subject.
        navigationDisposable = constraintLayout.clicks()
            .map { ConsumableEvent<AddPersonNavigationEvent>(AddPersonNavigationEvent.CloseAddPersonEvent()) }
            .doOnNext(navigationSubject::onNext)
            .subscribe()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, so returning to this screen counts again.
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_SUCCESS);
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), ""))
        // Null handles from a start that never ran, and handles that are already disposed, are
        // both skipped.
        listOf(navigationDisposable, yesDisposable,
            leftFlowerDisposable, rightFlowerDisposable).forEach { d: Disposable? ->
            d?.let { if (!it.isDisposed) d.dispose() }
        }
    }

    fun applyHead(head : Head) {
        val sceneView: VideoSceneView? = requireView().findViewById(R.id.sceneView)
        // Transparency is set on every call, even when the early return below skips director
        // creation.
        sceneView!!.isOpaque = false
        if (mDirector != null) {
            return
        }
        mDirector = rlDirectorManager.createParentDirector(sceneView, "");
        mDirector?.prepare()
        // The listener is registered before processAsset so that the first-frame callback reaches
        // this fragment.
        mDirector?.setSceneViewReadyListener(this)

        // Casting is built from the mom head and a card variation whose castCount is a one-element
        // list.
        val casting = rlDirectorManager.createCasting(head, getCardVariation())

        // processAsset gets a new card variation from a second getCardVariation call, plus a card
        // built on the spot.
        mDirector?.processAsset(
            requireView().findViewById<VideoSceneView>(R.id.sceneView),
            com.jalsanor.android.messages.fbmessenger.R.raw.mom_s_rock, makeCard(), getCardVariation(), casting, null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the card in memory instead of loading it, with slug moms_rock, release date set to
     * now, empty asset collections and an age list of one.
     */
    fun makeCard() : Card {
        return Card(
            id = "-1",
            title = "container",
            condensed = false,
            name = "name",
            slug = "moms_rock",
            releaseDate = Date(),
            assets = CardVariationCollection(),
            assetCollection = AssetCollection(),
            age = listOf(1),
            paidByOtherUser = true,
            purchasedCurrentUser = false,
            contentType = ContentType.UNKNOWN,
            category = "",
            devAssetCollection = ""
        )
    }

    fun getCardVariation() : CardVariation {
        val cardVariation = CardVariation()
        cardVariation.castCount = listOf(1)
        return cardVariation
    }

    /**
     * Called by the director through the ready listener; resetting translationX slides the scene
     * view into place.
     */
    override fun onFirstFrameReady() {
        Log.d(TAG, "onFirstFrameReady")
        requireView().findViewById<VideoSceneView>(R.id.sceneView).translationX = 0f;

    }

    /**
     * This and the following listener callbacks do nothing. If scene creation fails, the scene
     * view keeps its off-screen offset.
     */
    override fun onVideoEnded() {

    }

    override fun onReleased() {

    }

    override fun onSceneFailedToCreate() {

    }

    override fun state(code: Int, abort: Boolean, container: File?, name: String?) {

    }
}
