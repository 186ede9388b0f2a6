/*
 * Shows a bottom sheet that hosts a Rokt embedded placement after a share, keeping the sheet
 * invisible, undimmed and untouchable until the placement reports that it is ready or interactive.
 * onViewCreated activates Rokt, collects its placement events and starts a person scene behind the
 * placement. It then waits for identity to settle before requesting the placement into the
 * embedded view, and arms a timeout that drops the sheet. A shared RoktPlacementGate records
 * whether the placement was revealed or closed, so late events and the timeout check it before
 * acting. A revealed sheet pauses the host ShareMessageActivity's player, and onDismiss resumes it
 * or defers the resume.
 */
package com.jalsanor.app.features.rokt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.FragmentPostShareRoktBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.person.RLPersonAVCDirector
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.app.util.rokt.RoktHelper
import com.mparticle.MParticle
import com.mparticle.kits.Rokt
import com.mparticle.kits.getRokt
import com.raltetia.roktsdk.RoktEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Listens for scene-view callbacks only to react to scene failure; the remaining callbacks at the
 * end of the class are empty.
 */
class PostShareRoktFragment : BottomSheetDialogFragment(),
    SceneView.OnSceneViewReadyListener {

    private lateinit var rlDirectorManager: RLDirectorManager
    private lateinit var personCardMaker: PersonCardMaker
    private lateinit var headsRepository: HeadsRepository
    private lateinit var roktHelper: RoktHelper

    private var _binding: FragmentPostShareRoktBinding? = null
    /**
     * Throws once onDestroyView clears _binding, so coroutines that outlive the view check
     * _binding before touching it.
     */
    private val binding get() = _binding!!

    private var director: RLPersonAVCDirector? = null

    /**
     * revealed is set by ready or interactive events; closed is set by terminal events or the
     * timeout, and once closed no later ready event reveals the sheet.
     */
    private val gate = RoktPlacementGate()

    /**
     * Captured in onStart before the dim is zeroed and restored on reveal. The null check matters
     * on a second onStart while hidden: the dim is already 0f, and capturing again would store 0
     * and leave the revealed sheet undimmed.
     */
    private var originalDimAmount: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
        personCardMaker = PersonCardMaker
        headsRepository = appComponent.headsRepositoryProvider.get()
        roktHelper = appComponent.roktHelperProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPostShareRoktBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.roktCloseButton.setOnClickListener {
            dismiss()
        }
        binding.roktEmbedded1.setDimensionCallBack { _, _ -> }

        MParticle.getInstance()?.getRokt()?.let { activateRokt(it) }
        // The sheet is revealed once the placement is ready or drawn, and dropped when it ends.
        MParticle.getInstance()?.getRokt()?.events(ROKT_PLACEMENT_IDENTIFIER)?.let { events ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected in the view lifecycle scope, so collection stops when the view is
                // destroyed.
                events.collect { event ->
                    when (event) {
                        is RoktEvent.PlacementReady, is RoktEvent.PlacementInteractive -> if (!gate.closed) {
                            gate.revealed = true
                            showRoktSheet()
                        }
                        is RoktEvent.PlacementClosed, is RoktEvent.PlacementCompleted, is RoktEvent.PlacementFailure -> {
                            // Marking closed first stops the timeout and any late ready event from
                            // acting; isAdded avoids dismissing a fragment that is already
                            // detached.
                            gate.closed = true
                            if (isAdded) dismissAllowingStateLoss()
                        }
                        else -> Unit
                    }
                }
            }
        }

        binding.roktScene.apply {
            isOpaque = false
            // The director is stored so that onDestroyView can detach, back out and recycle it;
            // the listener is set only after prepare().
            val personDirector = rlDirectorManager.createPersonDirector(this)
            director = personDirector
            personDirector.prepare()
            director?.sceneViewReadyListener = this@PostShareRoktFragment
        }

        val cardVariation = PersonCardMaker.getCardVariation()
        val defaultHead = headsRepository.getDefaultHead()
        // Builds one cast slot per cast member, with at least one slot, and gives only slot 0 the
        // default head. For a count of 3 this is {0: head, 1: null, 2: null}; a count of 0 still
        // yields {0: head}.
        val cast = (0 until cardVariation.getCastCount().coerceAtLeast(1)).associateWith { index ->
            when (index) {
                0 -> defaultHead
                else -> null
            }
        }
        // The cast is passed as a HashMap built from the associateWith result.
        director?.processAsset(
            binding.roktScene,
            R.raw.make_it_rain_sys,
            PersonCardMaker.makeCard(),
            cardVariation,
            HashMap(cast)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Identity is awaited with a 2000 ms bound before requesting, and the view may have
            // been destroyed during the wait, hence the check below.
            roktHelper.awaitIdentitySettled(2000L)
            if (_binding == null) return@launch
            val rokt = MParticle.getInstance()?.getRokt()
            if (rokt != null) {
                // The embedded view is handed over through a WeakReference under the location name
                // that Rokt uses to place the offer.
                rokt.selectPlacements(
                    ROKT_PLACEMENT_IDENTIFIER,
                    mapOf(),
                    mapOf(ROKT_EMBEDDED_LOCATION_NAME to WeakReference(binding.roktEmbedded1))
                )
                if (Timber.treeCount > 0) {
                    Timber.tag(TAG).d("requested placement $ROKT_PLACEMENT_IDENTIFIER")
                }
            } else {
                if (Timber.treeCount > 0) {
                    Timber.tag(TAG).w("mParticle not started; cannot request the Rokt placement")
                }
                // Without a Rokt instance the sheet is dismissed without ever being shown.
                dismissAllowingStateLoss()
                return@launch
            }
            // Drop the sheet if the placement was neither revealed nor closed in time.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(ROKT_LOAD_TIMEOUT_MS)
                if (!gate.revealed && !gate.closed) {
                    gate.closed = true
                    if (Timber.treeCount > 0) {
                        Timber.tag(TAG).w(
                            "rokt placement not ready after $ROKT_LOAD_TIMEOUT_MS" +
                                    "ms; dropping the sheet"
                        )
                    }
                    // The dismissal is posted through the root view; if the view is already gone,
                    // nothing is posted.
                    _binding?.rootView?.post {
                        if (isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    private fun activateRokt(rokt: Rokt) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so activation is tied to the view rather than to
            // the fragment.
            rokt.activateWithRoktImplementation(this@PostShareRoktFragment, null)
        }
    }

    // Fades the hidden sheet in and pauses the host's player.
    private fun showRoktSheet() {
        if (!isAdded) return
        val window = dialog?.window ?: return
        // Undoes the flags set in onStart so that the sheet receives touches and focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // If onStart never captured a dim amount (no window), the current dim is left unchanged.
        originalDimAmount?.let { window.setDimAmount(it) }
        window.decorView.animate()
            .alpha(1f)
            .setDuration(ROKT_SHEET_FADE_DURATION_MS)
            .start()
        (activity as? ShareMessageActivity)?.let { host ->
            host.mRoktSheetVisible = true
            // The player is paused only if it already shows a frame; otherwise only the visibility
            // flag is set here.
            if (host.mFrameOnScreen) {
                JJLog.d(ShareMessageActivity.TAG, "rokt sheet shown; pausing the player")
                host.mRLDirectorManager.processEvent(RLDirectorEvent.OnPauseByUserEvent(host))
            } else {
                JJLog.d(ShareMessageActivity.TAG, "rokt sheet shown before the player had a frame; freezing once it " +
                        "arrives")
            }
        }
    }

    override fun onSceneFailedToCreate() {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).w("rokt modal scene failed to create")
        }
        // Only the scene is hidden; the placement request and sheet continue.
        binding.roktSceneContainer.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()

        // Open the sheet fully expanded, skipping the collapsed state.
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).apply {
                    // Skipping collapsed means dragging down hides the sheet instead of stopping
                    // at a peek height.
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        // Until the placement is revealed, keep the sheet invisible, undimmed and untouchable.
        if (!gate.revealed) {
            val window = dialog?.window
            if (window != null) {
                if (originalDimAmount == null) {
                    originalDimAmount = window.attributes.dimAmount
                }
                window.setDimAmount(0f)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                window.decorView.alpha = 0f
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only a revealed sheet touched the host's player, so only it resumes anything.
        if (gate.revealed) {
            (activity as? ShareMessageActivity)?.let { host ->
                host.mRoktSheetVisible = false
                // When the host is not resumed, the resume is left to the host through
                // mResumePlayerOnResume instead of being sent now.
                if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    JJLog.d(ShareMessageActivity.TAG, "rokt sheet dismissed; resuming the player")
                    host.mRLDirectorManager.processEvent(RLDirectorEvent.OnResumeByUserEvent(host))
                } else {
                    JJLog.d(ShareMessageActivity.TAG, "rokt sheet dismissed while not resumed; deferring the resume")
                    host.mResumePlayerOnResume = true
                }
            }
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // The context is read before _binding is cleared; with no binding the recycle event is
        // skipped.
        val context = _binding?.rootView?.context
        director?.let { pd ->
            pd.sceneViewReadyListener = null
            pd.backPressed()
            context?.run {
                rlDirectorManager.processEvent(
                    RLDirectorEvent.OnRecycleRequestedEvent(context, pd)
                )
            }
        }
        director = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("PostShareRoktFragment")

        /**
         * The placement identifier is used both to request the placement and to filter the event
         * stream.
         */
        private const val ROKT_PLACEMENT_IDENTIFIER = "prod.rokt.gifshared"
        // Rokt's embedded placeholder location name.
        private const val ROKT_EMBEDDED_LOCATION_NAME = "RoktEmbedded1"
        // How long to wait for a Rokt offer before dropping the sheet.
        private const val ROKT_LOAD_TIMEOUT_MS = 8000L
        // Fade-in of the sheet once it is revealed.
        private const val ROKT_SHEET_FADE_DURATION_MS = 150L
    }

    /**
     * Scene state, frame, end and release callbacks are not used by this sheet.
     */
    override fun state(label: String?, current: Int, total: Boolean) {}
    override fun onFirstFrameReady() {}
    override fun onVideoEnded() {}
    override fun onReleased() {}
}
