/*
 * Lets the user fit a photo of a head under one of the Mask shapes, cut it out, and then either
 * upload it or, in the video flow, hand it on to JawCutActivity. onCreate reads the intent extras
 * and builds a PositionHelper over the head and mask views. It also builds a
 * PositionHeadGestureHelper that is given that helper's matrix and reports drags back through the
 * PositionChangeListener callbacks. When several faces were detected, currentDetectedFace steps
 * through them one by one, followed by a final "make your own" step. Finishing with success waits
 * until at least one Head exists, using pendingFinishWithSuccess and the callback passed to
 * createHead.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.user.Head
import com.jalsanor.android.messages.api.model.user.Mask
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.RecyclerItemClickListener
import com.jalsanor.android.messages.ui.activities.BlockerActivity
import com.jalsanor.android.messages.ui.activities.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.ui.activities.headcut.jaw.JawCutActivity
import com.jalsanor.android.messages.ui.widgets.AnimatedHeadCutView
import com.jalsanor.android.messages.ui.widgets.RatioImageView
import com.jalsanor.android.messages.utilities.CustomTypefaceSpan
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.SpanFormatter
import com.jalsanor.android.messages.utilities.getImageScale
import com.jalsanor.android.messages.utilities.animation.SimpleAnimatorListener

import java.io.File

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PositionHeadActivity : BaseActivity(), PositionHeadGestureHelper.PositionChangeListener {

    /**
     * Set once any head is saved; from then on, leaving the screen by back, skip or the last step
     * counts as success rather than a plain finish.
     */
    private var anyFaceAdded = false
    /**
     * Zero-based index into detectedFaces; a value equal to the list size means the manual "make
     * your own" step, and a larger value means the flow is over.
     */
    internal var currentDetectedFace = 0
    /**
     * Set when success was requested before any Head existed; the createHead callback then
     * finishes the activity.
     */
    private var pendingFinishWithSuccess = false
    /**
     * Becomes true on the first user drag and is passed to createHead or TempHead with every later
     * cut.
     */
    private var customPosition = false

    private val positionImageUri by lazy {
        intent.getParcelableExtra<Uri>(EXTRA_POSITION_FILE_URI)
    }
    private val photoSource by lazy {
        HeadSourceType.valueOf(intent.getStringExtra(EXTRA_PHOTO_SOURCE))
    }
    /**
     * Null when getIntent was called without faces, because the extra is then never written.
     */
    internal val detectedFaces: ArrayList<DetectedFaceInfo>? by lazy {
        intent.getParcelableArrayListExtra<DetectedFaceInfo>(EXTRA_DETECTED_FACES)
    }
    /**
     * Lazy, so it is decided once; it needs more than one detected face and no first-time-user
     * flow, and this also guarantees detectedFaces is non-null wherever multifaceFlow is true.
     */
    private val multifaceFlow by lazy {
        return@lazy !isFtue && (detectedFaces?.size ?: 0) > 1
    }

    private var positionHeadGestureHelper: PositionHeadGestureHelper? = null
    internal var positionHelper: PositionHelper? = null

    private val isFtue: Boolean get() {
        return mPreferences.headLocationType == HeadLocationType.FirstTimeUserExperience
    }
    private val isVideoFlow: Boolean get() {
        return intent.getBooleanExtra(EXTRA_IS_VIDEO_FLOW, false)
    }
    /**
     * && binds tighter than ||; with 3 faces, index 0 or 1 gives true, and index 2 gives true only
     * while nothing was added, because the manual step still follows.
     */
    private val hasMoreFaces: Boolean
        get() = multifaceFlow && (!anyFaceAdded && (currentDetectedFace + 1) == detectedFaces!!.size ||
                                  (currentDetectedFace + 1) < (detectedFaces?.size ?: 0))

    /**
     * Falls back to the first Mask while positionHelper is null, which is the case during early
     * onCreate and after onDestroy.
     */
    private val selectedMask: Mask get() = positionHelper?.selectedMask ?: Mask.values()[0]

    override fun getContentViewId(): Int {
        return R.layout.activity_position_head
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the enter transition waits until the image is drawn;
        // startPostponedEnterTransition runs only after a successful load.
        postponeEnterTransition()
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent().inject(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val supportActionBar = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        // Apply stays disabled until the bitmap has loaded, so cutHead never runs on an empty
        // image.
        findViewById<ImageButton>(R.id.applyButton).isEnabled = false

        restoreState(savedInstanceState)

        // Safe before positionHelper exists, because the view update is posted and runs after
        // onCreate returns.
        updateViewsPerSelectedShape()

        positionHelper = PositionHelper(this,
                positionImageUri,
                findViewById<ImageView>(R.id.headImageView),
                findViewById<RatioImageView>(R.id.maskImageView),
                photoSource,
                mPreferences.frontFacingCamera)

        scheduleImageDraw()

        // The gesture helper receives positionHelper's matrix, so positionHelper must be built
        // first.
        positionHeadGestureHelper = PositionHeadGestureHelper(findViewById<ImageView>(R.id.headImageView),
                positionHelper!!.matrix)
        positionHeadGestureHelper!!.setPositionChangeListener(this)

        setupMasksRecyclerView()

        if (multifaceFlow) {
            showMultiFaceFlowControls()
            updateCurrentFaceLabel()
        }
    }

    private fun restoreState(savedState: Bundle?) {
        // Without a saved bundle, the current field values (false and 0) are kept.
        anyFaceAdded = savedState?.getBoolean(OUT_STATE_ANY_FACE_ADDED, anyFaceAdded) ?: anyFaceAdded
        currentDetectedFace = savedState?.getInt(OUT_STATE_CURRENT_DETECTED_FACE, currentDetectedFace) ?: currentDetectedFace
    }

    private fun showMultiFaceFlowControls() {
        (findViewById<ImageButton>(R.id.skipButton)).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.skipLabel)).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.currentFaceNumberLabel)).visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        mAnalyticsHelper.sendScreen(this, Screen.FACE_POSITION)
        // Attached in onResume and detached in onPause, so gestures are only handled while the
        // activity is in the foreground.
        positionHeadGestureHelper!!.attach()
    }

    override fun onPause() {
        super.onPause()
        positionHeadGestureHelper!!.detach()
    }

    /**
     * Posting defers the load until the view's message queue runs it; the null check covers an
     * activity destroyed before then.
     */
    private fun scheduleImageDraw() {
        findViewById<ImageView>(R.id.headImageView).post {
            val helper = positionHelper
            if (helper != null) {
                helper.loadImage()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { bitmap->
                                    if (isLive) {
                                        (findViewById<ImageButton>(R.id.applyButton)).isEnabled = true
                                        // The bitmap is shown positioned on the current face
                                        // index, which may have been restored from saved state.
                                        helper.showImage(bitmap, detectedFaces, currentDetectedFace)
                                        startPostponedEnterTransition()
                                    }
                                },
                                { e->
                                    e?.printStackTrace()
                                    // Load failure shows a non-cancelable dialog whose OK button
                                    // finishes the activity with RESULT_CANCELED.
                                    if (isLive) {
                                        DialogFactory.getInfoDialog(this@PositionHeadActivity,
                                                R.string.error_message_could_not_load_image)
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.ok, { _, _ ->
                                                    setResult(Activity.RESULT_CANCELED)
                                                    finish()
                                                })
                                                .show()
                                    }
                                }
                        )

            }
        }
    }

    private fun setupMasksRecyclerView() {
        findViewById<RecyclerView>(R.id.masksRecyclerView).setHasFixedSize(true)
        // The adapter gets a lambda rather than a value, so each bind reads the live selection.
        val masksAdapter = MaskAdapter({ selectedMask })
        findViewById<RecyclerView>(R.id.masksRecyclerView).setAdapter(masksAdapter)
        findViewById<RecyclerView>(R.id.masksRecyclerView).addOnItemTouchListener(
                RecyclerItemClickListener(
                        this,
                        findViewById<RecyclerView>(R.id.masksRecyclerView),
                        object : RecyclerItemClickListener.SimpleItemClickListener() {
                            override fun onItemClick(view: View, pos: Int) {
                                // The row position is used directly as a Mask ordinal in
                                // selectShape.
                                selectShape(pos)
                            }
                        }))
    }

    private fun selectShape(shapeIndex: Int) {
        // The old ordinal is captured before the change so that both the old row and the new row
        // are rebound.
        val previousOrdinal = selectedMask.ordinal
        // When positionHelper is null the assignment is skipped, and selectedMask stays the first
        // Mask.
        positionHelper?.selectedMask = Mask.values()[shapeIndex]
        val adapter = findViewById<RecyclerView>(R.id.masksRecyclerView).adapter
        adapter!!.notifyItemChanged(previousOrdinal)
        adapter!!.notifyItemChanged(selectedMask.ordinal)
        updateViewsPerSelectedShape()
    }

    @OnClick(R.id.skipButton)
    fun skip() {
        // When another face or the manual step follows, the switch happens under a brief scrim;
        // otherwise advancing ends the flow.
        if (hasMoreFaces) {
            scrimQuickly({ goToNextDetectedFace() })
        } else {
            goToNextDetectedFace()
        }
    }

    @OnClick(R.id.applyButton)
    fun cropImage() {
        // The cut runs on the io scheduler; apply is disabled for the whole subscription, so
        // repeated taps cannot start a parallel cut.
        positionHelper!!.cutHead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { findViewById<ImageButton>(R.id.applyButton).isEnabled = false }
                .doAfterTerminate { findViewById<ImageButton>(R.id.applyButton).isEnabled = true }
                .subscribe(
                        { file -> onHeadCut(file) },
                        { e ->
                            Log.e(TAG, "error saving image", e)
                           if (isLive) {
                               DialogFactory.getInfoDialog(this@PositionHeadActivity,
                                       R.string.error_message_save_photo)
                                       .show()
                           }
                        }
                )
        // In the non-video flow, onHeadSaved runs right after subscribing, without waiting for the
        // cut; in the video flow it runs only when the jaw cut returns RESULT_OK.
        if (isVideoFlow == false) {
            onHeadSaved()
        }
    }

    private fun onHeadCut(headFile: File?) {
        if (isVideoFlow) {
            askJawCut(headFile)
        } else {
            uploadHead(headFile)
        }
    }

    private fun goToNextDetectedFace() {
        // Show profile with the next detected face
        currentDetectedFace++
        val numFaces = detectedFaces!!.size
        // With 2 faces, indexes 0 and 1 show detected faces, index 2 is the manual step, and index
        // 3 finishes.
        if (currentDetectedFace > numFaces) {
            if (anyFaceAdded) {
                finishActivityWithSuccess()
            } else {
                finish()
            }
        } else if (currentDetectedFace < numFaces) {
            updateCurrentFaceLabel()
            // Each new face resets the shape to the first mask and scrolls the list back to it.
            positionHelper!!.positionToDetectedFace(detectedFaces!![currentDetectedFace])
            selectDefaultShape()
        } else {
            // currentDetectedFace == totalDetectedFaces
            if (anyFaceAdded) {
                finishActivityWithSuccess()
            } else {
                // No detected face left: let the user position one of their own
                (findViewById<View>(R.id.currentFaceNumberLabel) as TextView).visibility = View.GONE
                findViewById<View>(R.id.makeYourOwnLabel).visibility = View.VISIBLE
                // The manual step hides the face counter and shows the make-your-own label.
                positionHelper!!.positionToDefault()
                selectDefaultShape()
            }
        }
    }

    private fun selectDefaultShape() {
        selectShape(0)
        // Scrolling to 0 keeps the newly selected first mask visible in the list.
        findViewById<RecyclerView>(R.id.masksRecyclerView).smoothScrollToPosition(0)
    }

    /**
     * Posted so the mask view can be laid out before getImageScale is read.
     */
    private fun updateViewsPerSelectedShape() {
        findViewById<View>(R.id.maskImageView).post {
            (findViewById<View>(R.id.maskImageView) as ImageView).setImageResource(selectedMask.maskResId)
            (findViewById<View>(R.id.overlayImageView) as ImageView).setImageResource(selectedMask.overlayId)
            adjustHelperTextVertically()
        }
    }

    private fun adjustHelperTextVertically() {
        val helperTextView = findViewById<TextView>(R.id.helperTextView)
        if (helperTextView.visibility == View.VISIBLE) {
            val mask = selectedMask
            // desiredY is the mask rectangle's top edge converted from image units to view pixels.
            val desiredY = (mask.maskRect.top * getImageScale(findViewById<View>(R.id.maskImageView) as ImageView)).toInt()

            val helperTextMargin = resources.getDimensionPixelSize(R.dimen.position_face_helper_text_margin_to_mask)
            val helperTextLayoutParams = (findViewById<View>(R.id.helperTextView)).layoutParams as ViewGroup.MarginLayoutParams
            // This places the text's bottom edge the margin above the mask top; for example, top
            // 100 at scale 2 with height 40 and margin 16 gives a margin of 144.
            helperTextLayoutParams.topMargin = desiredY - (findViewById<View>(R.id.helperTextView)).measuredHeight - helperTextMargin
            (findViewById<View>(R.id.helperTextView)).requestLayout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled jaw cut does nothing, and the user stays on this face.
        if (JAW_CUT_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            onHeadSaved();
        }
    }

    private fun uploadHead(headFile: File?) {
        if (headFile != null) {
            // The Runnable covers the case where finishing was requested before any Head existed.
            accountManager.createHead(
                    headFile,
                    selectedMask,
                    photoSource,
                    customPosition,
                    Runnable {
                        if (pendingFinishWithSuccess) {
                            finishActivityWithSuccess()
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ head -> },
                            { throwable ->

                                if (isLive) {
                                    throwable.printStackTrace()
                                    // An update-required error opens the blocker screen instead of
                                    // showing the error message.
                                    if (throwable is UpdateRequiredException) {
                                        BlockerActivity.launchNoHistory(this@PositionHeadActivity)
                                    } else {
                                        // On other failures, a pending finish is dropped and its
                                        // loading dialog closed, so the user is not left waiting
                                        // on it.
                                        if (pendingFinishWithSuccess) {
                                            pendingFinishWithSuccess = false
                                            hideLoadingDialog()
                                        }
                                        DialogFactory.showErrorMessage(this@PositionHeadActivity, R.string.error_message_save_head)
                                    }
                                }
                            })
        } else if (isLive) {
            // A null file from cutHead is reported with the same error as a failed upload.
            DialogFactory.showErrorMessage(this, R.string.error_message_save_head)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // Restored in restoreState; the intent extras are read again on recreation.
        outState?.putBoolean(OUT_STATE_ANY_FACE_ADDED, anyFaceAdded)
        outState?.putInt(OUT_STATE_CURRENT_DETECTED_FACE, currentDetectedFace)
    }

    override fun onBackPressed() {
        // After at least one saved head, back counts as success.
        if (anyFaceAdded) {
            finishActivityWithSuccess()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing it lets the posted image load skip its work if it runs after destruction.
        positionHelper = null
    }

    private fun onHeadSaved() {
        // Set before hasMoreFaces is read: with 2 faces at index 1, hasMoreFaces becomes false,
        // and goToNextDetectedFace then reaches index 2 and finishes with success.
        anyFaceAdded = true

        if (multifaceFlow) {
            animateAddedFace(hasMoreFaces, { goToNextDetectedFace() })
        } else {
            animateAddedFace(hasMoreFaces, { finishActivityWithSuccess() })
        }
    }

    /**
     * Hands the head, mask, scrim and apply views to AnimatedHeadCutView, and runs onComplete
     * through its callback.
     */
    private fun animateAddedFace(hasMoreFaces: Boolean, onComplete: () -> Unit) {
        val animatedHeadCutView = findViewById<AnimatedHeadCutView>(R.id.animatedHeadCutView)

        val headImageView = findViewById<ImageView>(R.id.headImageView)
        val maskImageView = findViewById<RatioImageView>(R.id.maskImageView) as ImageView
        val scrimView = findViewById<View>(R.id.scrimView)
        val applyButton = findViewById<ImageButton>(R.id.applyButton)

        animatedHeadCutView.animateTo(headImageView, maskImageView, scrimView, applyButton,
                hasMoreFaces,
                onComplete)
    }

    private fun finishActivityWithSuccess() {
        // With no Head yet, a loading dialog is shown and the flag is set, so the createHead
        // callback can finish later.
        if (Head.count() > 0) {
            pendingFinishWithSuccess = false
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            // HACK: So we don't finish until we have a head model
            showLoadingDialog(R.string.finishing_up, false)
            pendingFinishWithSuccess = true
        }
    }

    /**
     * Apply stays disabled while a loading dialog is up, and is re-enabled when the dialog is
     * hidden.
     */
    override fun showLoadingDialog(cancelable: Boolean) {
        (findViewById<View>(R.id.applyButton) as ImageButton).isEnabled = false
        super.showLoadingDialog(cancelable)
    }

    override fun hideLoadingDialog() {
        (findViewById<View>(R.id.applyButton) as ImageButton).isEnabled = true
        super.hideLoadingDialog()
    }

    override fun onHeadPositionChanged() {
        // Any drag marks the position as custom.
        customPosition = true
    }

    override fun onStartHeadPositioning() {
        (findViewById<View>(R.id.rulerImageView) as RatioImageView).visibility = View.VISIBLE
        // reverse plays the fade from its end state back to its start, so the overlay and mask
        // return to their dimmed look while dragging.
        fadeMaskOverlayScrim(false)
        findViewById<View>(R.id.helperTextView).animate().alpha(0f).start()
        // The make-your-own label is faded out and then set to GONE, so it does not come back on
        // later drags.
        if (findViewById<View>(R.id.makeYourOwnLabel).visibility == View.VISIBLE) {
            findViewById<View>(R.id.makeYourOwnLabel).animate()
                    .alpha(0f)
                    .setListener(SimpleAnimatorListener(hiddenListener = {
                        findViewById<View>(R.id.makeYourOwnLabel).visibility = View.GONE
                    }))
                    .start()
        }
    }

    override fun onEndHeadPositioning() {
        fadeMaskOverlayScrim(true)
    }

    /**
     * Fraction 0 gives the overlay color, a dark-blue mask tint, mask alpha 0.8 and a hidden
     * counter; fraction 1 gives white, a white tint and full alpha, so a fraction of 0.5 gives
     * mask alpha 0.9.
     */
    private fun fadeMaskOverlayScrim(show: Boolean) {
        val overlayColor = ResourcesCompat.getColor(resources, R.color.headcut_overlay, null)
        val overlayWhite = 0xFFFFFFFF.toInt()
        val maskImageViewTintColorStart = ResourcesCompat.getColor(resources, R.color.dark_blue, null)
        val maskImageViewTintColorEnd = 0xFFFFFFFF.toInt()

        val argbEvaluator = ArgbEvaluator()
        val floatEvaluator = FloatEvaluator()

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Duration in milliseconds.
        valueAnimator.duration = 150
        valueAnimator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            val color = argbEvaluator.evaluate(fraction, overlayColor, overlayWhite) as Int
            findViewById<View>(R.id.topOverlayView).setBackgroundColor(color)
            findViewById<View>(R.id.bottomOverlayView).setBackgroundColor(color)
            findViewById<RatioImageView>(R.id.maskImageView).imageTintList =
                    ColorStateList.valueOf((argbEvaluator.evaluate(fraction, maskImageViewTintColorStart, maskImageViewTintColorEnd) as Int))

            findViewById<View>(R.id.maskImageView).alpha = floatEvaluator.evaluate(fraction, 0.8f, 1f)
            findViewById<View>(R.id.currentFaceNumberLabel).alpha = fraction
        }
        if (show) {
            valueAnimator.start()
        } else {
            valueAnimator.reverse()
        }
    }

    private fun scrimQuickly(onScrimmedAction: () -> Unit) {
        // Running from -1 to 1 makes alpha equal to 1 minus the absolute fraction: 0 at -1, 1 at
        // 0, and 0 again at 1.
        val valueAnimator = ValueAnimator.ofFloat(-1f, 1f)
        // The listener's visible callback starts the scrim at alpha 0, and its hidden callback
        // makes it invisible again at the end.
        valueAnimator.addListener(SimpleAnimatorListener(
                visibleListener = {
                    findViewById<View>(R.id.scrimView).alpha = 0f
                    findViewById<View>(R.id.scrimView).visibility = View.VISIBLE
                },
                hiddenListener = {
                    findViewById<View>(R.id.scrimView).visibility = View.INVISIBLE
                }))

        // Guards the action so it runs only once across many update frames.
        var actionCalled = false

        // Fades the scrim in and out again, running the action once it is fully opaque
        valueAnimator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            findViewById<View>(R.id.scrimView).alpha = (1 - Math.abs(fraction))
            // The action fires on the first frame past the peak, so the content swaps while the
            // scrim is nearly opaque.
            if (fraction > 0 && !actionCalled) {
                actionCalled = true; onScrimmedAction()
            }
        }
        valueAnimator.start()
    }

    private fun updateCurrentFaceLabel() {
        val multifaceTotal = detectedFaces!!.size
        // The label is 1-based, so index 0 of 3 shows a bold "1" formatted together with the total
        // of 3.
        val currentFaceNumberSpannable = SpannableStringBuilder(Integer.toString(currentDetectedFace + 1))
        val robotoBold = ResourcesCompat.getFont(this, R.font.roboto_bold)
        currentFaceNumberSpannable.setSpan(CustomTypefaceSpan("", robotoBold), 0, currentFaceNumberSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val faceCountText = SpanFormatter.format(
                resources.getText(R.string.current_face_number_format),
                currentFaceNumberSpannable,
                multifaceTotal)
        val currentFaceLabelView = findViewById<TextView>(R.id.currentFaceNumberLabel)
        currentFaceLabelView.text = faceCountText
    }

    private fun askJawCut(headFile: File?) {
        // TempHead carries the same mask, source and custom-position values that uploadHead would
        // send.
        val tempHead = JawCutActivity.TempHead(
                Uri.fromFile(headFile).toString(),
                selectedMask,
                photoSource,
                customPosition
        )
        val intent = JawCutActivity.getIntent(this, tempHead)
        // JAW_CUT_CODE ties the result back to onActivityResult.
        startActivityForResult(intent, JAW_CUT_CODE)
    }

    companion object {

        private val TAG = Log.getNormalizedTag(PositionHeadActivity::class.java)

        private const val EXTRA_POSITION_FILE_URI = "EXTRA_POSITION_FILE_URI"
        private const val EXTRA_DETECTED_FACES = "EXTRA_DETECTED_FACES"
        private const val EXTRA_PHOTO_SOURCE = "EXTRA_PHOTO_SOURCE"
        private const val EXTRA_IS_VIDEO_FLOW = "EXTRA_IS_VIDEO_FLOW"
        private const val OUT_STATE_CURRENT_DETECTED_FACE = "OUT_STATE_CURRENT_DETECTED_FACE"
        private const val OUT_STATE_ANY_FACE_ADDED = "OUT_STATE_ANY_FACE_ADDED"

        private const val JAW_CUT_CODE = 2

        @JvmStatic
        fun getIntent(context: Context, source: HeadSourceType, photoUri: Uri,
                      detectedFaces: List<DetectedFaceInfo>?, isVideoFlow: Boolean): Intent {
            val intent = Intent(context, PositionHeadActivity::class.java)
            intent.putExtra(EXTRA_POSITION_FILE_URI, photoUri)
            // Stored by name and read back with HeadSourceType.valueOf.
            intent.putExtra(EXTRA_PHOTO_SOURCE, source.name)
            intent.putExtra(EXTRA_IS_VIDEO_FLOW, isVideoFlow)
            if (detectedFaces != null) {
                // Copied into an ArrayList because the parcelable list extra requires one;
                // omitting the extra when there are no faces leaves detectedFaces null.
                intent.putParcelableArrayListExtra(EXTRA_DETECTED_FACES, ArrayList(detectedFaces))
            }
            return intent
        }
    }

}
