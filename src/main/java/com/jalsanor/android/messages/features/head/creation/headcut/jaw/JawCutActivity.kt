/*
 * Lets the user adjust the jaw outline on a head photo and save it back to that head. onCreate
 * pulls its dependencies from the app component, reads the intent extras and loads the photo with
 * Glide into the JawCutView's own target. The apply button stays disabled until the view calls
 * onJawCutViewReady. Apply copies the head with the view's jaw SVG, saves it through HeadManager,
 * logs an analytics event and returns the head id as the activity result. A help overlay fades in
 * and out, and the back key closes it before it leaves the screen.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.jaw

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.graphics.TypefaceCompatUtil
import androidx.databinding.DataBindingUtil
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.bumptech.glide.Glide
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.ActivityJawCutBindingImpl
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView.OnJawCutViewReadyListener
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.analytics.PerformanceAnalytics
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

open class JawCutActivity : BaseActivity(), OnJawCutViewReadyListener {

    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("JawCutActivity")

        /**
         * Only the first personId is stored. If no personId is passed, the index throws, the catch
         * swallows it and the extra is left out, so onCreate keeps mPersonId at 0.
         */
        @JvmStatic
        fun getIntent(context: Context, headId: Long, headCreationFlow: HeadCreationFlow.Video, vararg personId: Long?): Intent {
            val intent = Intent(context, JawCutActivity::class.java)
            try {
                intent.putExtra("EXTRA_PERSON_ID", personId[0])
            } catch (e: Exception) {
                e.message
            }
            intent.putExtra("EXTRA_HEAD_ID", headId)
            intent.putExtra("EXTRA_FLOW", headCreationFlow)
            return intent
        }
    }

    lateinit var binding: ActivityJawCutBindingImpl

    /**
     * Set only on the EXTRA_HEAD_ID path when the repository finds the head; the apply handler
     * dereferences it with !!.
     */
    var mHeadToEdit: Head? = null
    /**
     * Stays 0 unless EXTRA_PERSON_ID is present; it is passed to modifyHead and returned as
     * PERSON_ADDED.
     */
    var mPersonId: Long = 0
    lateinit var headsRepository: HeadsRepository

    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreen(this, Screen.FACE_JAW_POSITION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before anything reads binding, which is lateinit and would throw if read
        // earlier.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_jaw_cut)

        //dagger
        val appComponent = JJApp.getAppComponent(this)
        // Fills fields that this class does not declare itself; the later handlers use
        // analyticsHelper, headManager and others from here.
        eventBus = appComponent.providesEventBusProvider.get() as EventBus
        analyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
        appComponent.provideFirebaseCrashlyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        accountManager = appComponent.accountManagerProvider.get() as AccountManager
        headManager = appComponent.headManagerProvider.get() as HeadManager
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics
        appComponent.provideApiServiceProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get() as HeadsRepository

        // Lets the layout extend behind the navigation bar. The insets listener returns the insets
        // unchanged, which replaces the view's default inset handling.
        findViewById<View>(R.id.container).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        findViewById<View>(R.id.container).setOnApplyWindowInsetsListener { v, insets -> insets }

        setSupportActionBar(binding.appBarTransparent.toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        // Kept disabled until the jaw view reports ready, so a save cannot start before the view
        // can produce a jaw SVG.
        binding.applyButton?.isEnabled = false

        val intent = intent
        // Launching without any extras throws here.
        val bundle = intent.extras!!

        if (bundle.containsKey("EXTRA_PERSON_ID")) {
            mPersonId = bundle.getLong("EXTRA_PERSON_ID")
        }

        // The head id takes priority; a temporary head is used only when no head id was sent.
        if (bundle.containsKey("EXTRA_HEAD_ID")) {
            val headId = bundle.getLong("EXTRA_HEAD_ID")

            mHeadToEdit = headsRepository.find(headId)
            if (mHeadToEdit == null) {
                JJLog.e(TAG, "Head not found", null)
            } else {
                val jawCutView = binding.jawCutView
                // The bitmap goes into the view's own target rather than an ImageView, so the jaw
                // view receives the loaded face directly.
                Glide.with(jawCutView.context).asBitmap().load(mHeadToEdit!!.imageUrl).into(jawCutView.mLoadFaceTarget)
            }
        } else if (bundle.containsKey("EXTRA_TEMP_HEAD")) {
            val tempHead = bundle.getParcelable<Parcelable>("EXTRA_TEMP_HEAD") as TempHead
            val jawCutView = binding.jawCutView
            Glide.with(jawCutView.context).asBitmap().load(tempHead.photoUri).into(jawCutView.mLoadFaceTarget)
        } else {
            // With no image source the method returns early. The ready listener and the button
            // handlers are never attached, so apply stays disabled.
            JJLog.e(TAG, "No face provided for this screen", null)
            return
        }

        // A clickable overlay consumes touches, so taps on the help screen do not reach the jaw
        // view beneath it.
        binding.widgetJawCutHelp.helpLayout.isClickable = true
        binding.jawCutView.setJawCutViewReadyListener(this)
        // Visibility is set in onAnimationStart so the fade from the current alpha to 1 over 150
        // ms can be seen.
        binding.showHelpButton?.setOnClickListener {
            binding.widgetJawCutHelp.helpLayout
                    .animate()
                    .alpha(1f)
                    .setDuration(150L)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            binding.widgetJawCutHelp.helpLayout.visibility = View.VISIBLE
                        }
                    })
                    .start()
        }

        binding.widgetJawCutHelp.hideHelpButton.setOnClickListener {
            hideHelp()
        }

        binding.applyButton?.setOnClickListener {
            showLoadingDialog()
            // A new Head is built rather than mutating the stored one. Every field is copied
            // except the jaw SVG, which the view supplies. The jaw id, remote id and centre stay
            // the same.
            val saveHead = Observable.just(mHeadToEdit!!)
                    .map { inputHead ->
                        val jaw = inputHead.jaw

                        Head(inputHead.id, inputHead.remoteId, inputHead.imageUrl, inputHead.isDeleted,
                                Jaw(jaw.id, jaw.remoteId, binding.jawCutView.getJawSvg(), jaw.centerX, jaw.centerY),
                                inputHead.createdAt, inputHead.isDefault, inputHead.isDraft, inputHead.personId)
                    }
                    .flatMap { head ->
                        headManager.modifyHead(mPersonId, head)
                                .doOnNext {
                                    // The event records whether the user moved the jaw
                                    // (mCustomPosition true gives Custom) or kept the default
                                    // position. It is logged only after modifyHead emits.
                                    val event: Event = Event.Face.JawAdded(
                                            if (binding.jawCutView.mCustomPosition)
                                                Event.Face.JawAdded.PositionAction.Custom
                                            else
                                                Event.Face.JawAdded.PositionAction.Default)
                                    analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                                }
                    }
                    .observeOn(AndroidSchedulers.mainThread())

            saveHead.subscribe({ head ->
                if (!isDestroyed && !isFinishing) {
                    hideLoadingDialog()
                    JJLog.d(TAG, "finishSuccessfulActivity")
                    val finishIntent = Intent()
                    // The caller receives the id of the head that modifyHead emitted, together
                    // with the person id this screen was opened with.
                    finishIntent.putExtra("HEAD_ID", head.id)
                    finishIntent.putExtra("PERSON_ADDED", mPersonId)
                    setResult(Activity.RESULT_OK, finishIntent)
                    finish()
                }
            }, { error ->
                JJLog.e(TAG, "error uploading the face", error)

                if (!isDestroyed && !isFinishing) {
                    hideLoadingDialog()
                    // An UpdateRequiredException sends the user to the update screen; any other
                    // error shows a generic head-update error message.
                    if (error is UpdateRequiredException) {
                        UpdateRequiredActivity.launchNoHistory(this@JawCutActivity)
                    } else {
                        DialogFactory.showErrorMessage(this@JawCutActivity, R.string.error_message_update_head)
                    }
                }
            })
        }
    }

    /**
     * The only place the apply button is enabled.
     */
    override fun onJawCutViewReady(jawCutView: JawCutView) {
        binding.applyButton?.isEnabled = true
    }

    /**
     * Visibility is set to INVISIBLE only after the fade to 0 ends, so the overlay stops taking
     * touches once it is gone from view.
     */
    fun hideHelp() {
        binding.widgetJawCutHelp.helpLayout
                .animate()
                .alpha(0f)
                .setDuration(150L)
                .setInterpolator(FastOutSlowInInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.widgetJawCutHelp.helpLayout.visibility = View.INVISIBLE
                    }
                })
                .start()
    }

    override fun onBackPressed() {
        // While help is showing, back closes the overlay instead of leaving the screen.
        if (binding.widgetJawCutHelp.helpLayout.visibility == View.VISIBLE) {
            hideHelp()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Carries an unsaved photo to this screen through the EXTRA_TEMP_HEAD extra. The lateinit
     * fields must be assigned before it is written to a parcel.
     */
    class TempHead : Parcelable {
        lateinit var photoUri: String
        lateinit var photoSource: HeadSourceType
        lateinit var mask: Mask
        var isFacePositionCustom: Boolean = false

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Enums are stored by ordinal. CREATOR must read the fields in exactly this order: uri,
         * mask, source, flag. Reordering either side, or reordering the enum constants, corrupts
         * the values that are read back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(photoUri)
            parcel.writeInt(mask.ordinal)
            parcel.writeInt(photoSource.ordinal)
            parcel.writeByte((if (isFacePositionCustom) 1 else 0).toByte())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TempHead> = object : Parcelable.Creator<TempHead> {
                override fun createFromParcel(parcel: Parcel): TempHead {
                    val tempHead = TempHead()
                    tempHead.photoUri = parcel.readString()!!
                    // The ordinal is used as an index into values(). An ordinal outside the
                    // current enum throws ArrayIndexOutOfBoundsException.
                    tempHead.mask = Mask.values()[parcel.readInt()]
                    tempHead.photoSource = HeadSourceType.values()[parcel.readInt()]
                    // The flag is written as one byte, 1 or 0; any non-zero byte reads back as
                    // true.
                    tempHead.isFacePositionCustom = parcel.readByte().toInt() != 0
                    return tempHead
                }

                override fun newArray(size: Int): Array<TempHead?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
