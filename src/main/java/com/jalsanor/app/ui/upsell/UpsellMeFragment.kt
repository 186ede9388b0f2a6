/*
 * Shows a full-screen dialog that renders a person card scene and reports the user's choice to the
 * caller through a fragment result. onCreate gets the director manager from the app component.
 * onViewCreated wires the buttons, creates and prepares a director for the scene view, and feeds
 * it the card asset while registering this fragment as the scene-ready listener. onStart and
 * onStop forward context events to the manager, and onFirstFrameReady moves the scene on screen.
 */
package com.jalsanor.app.ui.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.UpsellMeFragmentBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.person.RLPersonAVCDirector
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.widgets.SceneView

import kotlin.LazyThreadSafetyMode

class UpsellMeFragment : DialogFragment(), SceneView.OnSceneViewReadyListener {
    lateinit var rlDirectorManager: RLDirectorManager
    lateinit var personCardMaker: PersonCardMaker
    var mDirector: RLPersonAVCDirector? = null

    /**
     * Inflated on first access with no locking, so onCreateView and the later callbacks all read
     * this one instance.
     */
    private val binding: UpsellMeFragmentBinding by lazy(LazyThreadSafetyMode.NONE) {
        UpsellMeFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_JalsaNor_FullScreenDialog)
        JJApp.getAppComponent(requireContext()).run {
            rlDirectorManager = rLDirectorManagerProvider.get()
        }
        personCardMaker = PersonCardMaker
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            lifecycleOwner = this@UpsellMeFragment
            // Each button disables the create button before posting under the key UPSELL_ME, and
            // the action value tells the listener which one was pressed: 0 for close and -1 for
            // create.
            upsellCloseBtn.setOnClickListener {
                upsellCreateMeBtn.isEnabled = false
                setFragmentResult("UPSELL_ME", bundleOf("action" to 0))
            }
            upsellCreateMeBtn.setOnClickListener {
                upsellCreateMeBtn.isEnabled = false
                setFragmentResult("UPSELL_ME", bundleOf("action" to -1))
            }
            // The scene starts off-screen and slides in once its first frame is ready
            upsellMeScene.translationX = Utils.getScreenWidth(requireActivity()).toFloat()
            upsellMeScene.isOpaque = false
            // The new director is stored in mDirector before prepare() is called, so the later
            // null-safe calls reach it.
            rlDirectorManager.createPersonDirector(upsellMeScene).apply {
                mDirector = this
            }.prepare()

            mDirector?.sceneViewReadyListener = this@UpsellMeFragment

            // The same card variation goes to both the casting and processAsset, so both describe
            // one card.
            val casting =
                RLDirectorManager.createCasting(personCardMaker.getCardVariation())

            mDirector?.processAsset(
                upsellMeScene,
                R.raw.create_me, personCardMaker.makeCard(),
                personCardMaker.getCardVariation(), casting
            )
        }
    }


    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the fragment starts.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(
                requireActivity(),
                ""
            )
        )
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStopContextEvent(
                requireActivity(),
                ""
            )
        )
    }

    override fun onReleased() {}
    override fun onSceneFailedToCreate() {}

    override fun onFirstFrameReady() {
        // Undoes the screen-width offset set in onViewCreated, bringing the scene into view.
        binding.upsellMeScene.translationX = 0f
    }

    override fun onVideoEnded() {}
    override fun state(name: String?, state: Int, reason: Boolean) {}
}
