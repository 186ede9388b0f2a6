/*
 * Shows a confirmation screen for a chosen person template, with an animated title image and a
 * rendered person scene. Each start decodes the template's animated PNG on an IO thread and shows
 * and starts it on the main thread; stop disposes that work. Start and stop are also forwarded to
 * the director manager as context events. Once the view exists, the last person matching the
 * template's relation posts its first head. The observer then builds a person director once and
 * feeds the scene view its video, card and casting. The scene view stays off-screen until its
 * first frame is ready.
 */
package com.jalsanor.android.messages.features.person.upsell.confirm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.FragmentUpsellConfirmationPersonBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.person.RLPersonAVCDirector
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.app.util.viewBinding
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import timber.log.Timber

class ConfirmPersonFragment
    : BaseFragment(R.layout.fragment_upsell_confirmation_person), SceneView.OnSceneViewReadyListener {
    companion object {
        val TAG: String = JJLog.getNormalizedTag("ConfirmPersonFragment")

        @JvmStatic
        fun newInstance(personTemplate: PersonTemplate, headId: Long, addingFromActive: Boolean): ConfirmPersonFragment {
            val fragment = ConfirmPersonFragment()
            val args = Bundle()
            args.putParcelable("extra_person", personTemplate)
            args.putLong("extra_head_id", headId)
            args.putBoolean("EXTRA_ADDING_FROM_ACTIVE", addingFromActive)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: ConfirmPersonViewModel by viewModels { viewModelProviderFactory }

    private val personTemplate: PersonTemplate by lazy {
        // The non-null assertion means this fragment must be built through newInstance, or with an
        // equivalent bundle, or the first read throws.
        requireArguments().getParcelable("extra_person")!!
    }

    private val addingFromActive by lazy {
        requireArguments().getBoolean("EXTRA_ADDING_FROM_ACTIVE", false)
    }

    private val binding by viewBinding(FragmentUpsellConfirmationPersonBinding::bind)

    private lateinit var rlDirectorManager: RLDirectorManager
    private lateinit var personCardMaker: PersonCardMaker

    private var mDirector: RLPersonAVCDirector? = null

    private var titleGifDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Member injection from the application component
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        appComponent.relationsStoreProvider.get()
        appComponent.headsRepositoryProvider.get()
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
        personCardMaker = PersonCardMaker
    }

    override fun onFirstFrameReady() {
        // This moves the scene back into view only once it has rendered, undoing the off-screen
        // shift set in onViewCreated.
        binding.sceneView.translationX = 0f
    }

    override fun onReleased() {

    }

    override fun onResume() {
        super.onResume()
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_SUCCESS)
        // This is paired with the show call in onStop, so the action bar is hidden only while this
        // screen is in the foreground.
        requireActivity().actionBar?.hide()
    }

    override fun onSceneFailedToCreate() {
    }

    override fun onStart() {
        super.onStart()

        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(
                requireActivity(),
                ""
            )
        )

        // The decode is run again on every onStart, because onStop disposes the previous
        // subscription.
        Observable
            .just(personTemplate.confirmationPersonTitleGifResId)
            .observeOn(Schedulers.io())
            .map {
                var imageDrawable: ApngDrawable? = null
                try {
                    imageDrawable = ApngDrawable.decode(resources, it)
                } catch (e: ApngException) {
                    Timber.tag(TAG).e(e, "Apng")
                } catch (e: IOException) {
                    Timber.tag(TAG).e(e, "Apng")
                }
                // If either exception is caught this is null, which RxJava 2 does not allow from
                // map, so the stream ends in the error callback and the drawable is never set.
                imageDrawable
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.confirmationImageView.setImageDrawable(it)
                it!!.start()
            }, { Timber.tag(TAG).e(it, "Apng") }).let { titleGifDisposable = it }

    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStopContextEvent(
                requireActivity(),
                ""
            )
        )
        // Disposing here stops a decode that finishes after onStop from touching the binding.
        if (titleGifDisposable?.isDisposed == false) {
            titleGifDisposable?.dispose()
        }
        requireActivity().actionBar?.show()
    }

    override fun onVideoEnded() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The scene view is shifted right by a full screen width, so nothing is visible until
        // onFirstFrameReady sets the translation back to 0.
        binding.sceneView.translationX = Utils.getScreenWidth(requireActivity()).toFloat()

        binding.container.setOnClickListener {
            state("Next", 0, false)
            requireActivity().onBackPressed()
        }

        binding.confirmationTitle.text = getString(personTemplate.confirmationPersonTitleResId)

        val recentPerson = viewModel.run {
            // The Kotlin last() call throws when the list is empty, so at least one stored person
            // with this relation must exist when the view is created.
            personsRepository.findByRelation(personTemplate.toDomain().relation).last()
        }
        // firstOrNull posts null when the person has no heads, and the observer below then skips
        // the scene.
        viewModel._headEvent.postValue(Event(recentPerson.heads.firstOrNull()))


        viewModel.headEvent.observe(viewLifecycleOwner, EventObserver { head ->
            if (head != null) {
                binding.sceneView.isOpaque = false
                // The null check builds the director only once per fragment instance, even if
                // another head event arrives. The listener is attached right after prepare, so
                // first-frame and release callbacks reach this fragment.
                if (mDirector == null) {
                    mDirector = rlDirectorManager.createPersonDirector(binding.sceneView)
                    mDirector?.prepare()
                    mDirector?.sceneViewReadyListener = this
                    // The same card variation goes to both the casting and processAsset, keeping
                    // the cast head and the card in step.
                    val casting = rlDirectorManager.createCasting(head, PersonCardMaker.getCardVariation())
                    mDirector?.processAsset(
                        binding.sceneView,
                        personTemplate.personVideoResId,
                        PersonCardMaker.makeCard(),
                        PersonCardMaker.getCardVariation(),
                        casting
                    )
                }
            }
        })
    }

    override fun state(name: String, value: Int, flag: Boolean) = Unit
}
