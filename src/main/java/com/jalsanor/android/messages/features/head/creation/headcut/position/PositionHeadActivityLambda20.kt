/*
 * Handles LiveData-style updates for the head positioning screen, and an integer selector lets one
 * class serve as three different observers. Selector 0 tracks image loading: it starts the
 * postponed enter transition once loaded, or shows an error dialog the user cannot dismiss.
 * Selector 1 tracks cutting: it shows a loading dialog and stores it on the activity, then closes
 * it when the cut succeeds or fails. On success it starts an Rx chain over the head template id,
 * and the activity's profile flow flag picks the shape of that chain. Every other selector
 * finishes the activity when face detection reports Finish.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import androidx.core.graphics.TypefaceCompatUtil
import androidx.lifecycle.Observer

import com.facebook.login.`DeviceAuthDialog$$ExternalSyntheticLambda6`
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModelLambda0
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModelLambda42
import com.jalsanor.android.messages.features.head.creation.viewmodels.CutImageState
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivityLambda1
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClientLambda6

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

// classId selects which of the activity's observers runs
class PositionHeadActivityLambda20(
    private val activity: PositionHeadActivity,
    private val classId: Int
) : Observer<Any?> {

    /**
     * Each branch casts obj to the state type its selector expects, so pairing a selector with the
     * wrong LiveData throws ClassCastException.
     */
    override fun onChanged(obj: Any?) {
        when (classId) {
            0 -> {
                // A null value passes this nullable cast and matches neither branch, so it is
                // ignored.
                val loadImageState = obj as LoadImageState?
                if (loadImageState is LoadImageState.Loaded) {
                    activity.startPostponedEnterTransition()
                } else if (loadImageState is LoadImageState.Failed) {
                    // Back and outside taps cannot close this dialog, so only its OK button does;
                    // that button's listener is built from the activity with selector 8.
                    TypefaceCompatUtil.getInfoDialog(activity, activity.resources.getString(R.string.error_message_could_not_load_image))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, `DeviceAuthDialog$$ExternalSyntheticLambda6`(activity, 8))
                        .show()
                }
                return
            }
            1 -> {
                val cutImageState = obj as CutImageState?
                if (cutImageState is CutImageState.InProgress) {
                    val loadingDialogBuilder = TypefaceCompatUtil.getLoadingDialog(activity, R.string.loading)
                    loadingDialogBuilder.setCancelable(false)
                    // The Cutted and Failed branches read this stored reference back to close the
                    // dialog.
                    activity.loadingDialog = loadingDialogBuilder.show()
                } else if (cutImageState is CutImageState.Cutted) {
                    val loadingDialog = activity.loadingDialog
                    // The safe call skips dismissal when no InProgress state arrived before the
                    // result.
                    loadingDialog?.dismiss()
                    // The profile flow runs a shorter chain than the other branch: a side effect,
                    // a flatMap, another side effect, then delivery.
                    if (activity.profileFlow) {
                        val createHeadViewModel = activity.createHeadViewModel
                        val headTemplateId = activity.headTemplateId
                        // Each step is a wrapped callback over a single emission of the template
                        // id; observeOn makes both subscribe handlers run on the main thread.
                        Observable.just(headTemplateId)
                            .doOnNext(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 16), 6))
                            .flatMap(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda42(createHeadViewModel, headTemplateId, 1), 8))
                            .doOnNext(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 17), 9))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 18), 10),
                                BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 19), 11)
                            )
                    } else {
                        val createHeadViewModel = activity.createHeadViewModel
                        val headTemplateId = activity.headTemplateId
                        // Reading the lazy view model initializes it
                        val positionHeadViewModel = activity.positionHeadViewModel
                        // This chain adds two map steps after the second side effect, so the
                        // subscriber receives the twice-mapped value, and an error at any step
                        // goes to the second handler.
                        Observable.just(headTemplateId)
                            .doOnNext(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 20), 14))
                            .flatMap(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda42(createHeadViewModel, headTemplateId, 2), 15))
                            .doOnNext(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 24), 16))
                            .map(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda42(createHeadViewModel, headTemplateId, 3), 17))
                            .map(BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda42(headTemplateId, createHeadViewModel), 19))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 21), 12),
                                BaseFloatingHeadActivityLambda1(CreateHeadViewModelLambda0(createHeadViewModel, 23), 13)
                            )
                    }
                } else if (cutImageState is CutImageState.Failed) {
                    val loadingDialog = activity.loadingDialog
                    loadingDialog?.dismiss()
                    // Unlike the load-failure dialog, this one stays cancelable and sets no button
                    // here.
                    TypefaceCompatUtil.getInfoDialog(activity, activity.resources.getString(R.string.error_message_save_photo)).show()
                } else {
                    // Any other state reaches this call, including null, because the cast above
                    // accepts null.
                    JalsaNorBillingClientLambda6.onUnexpectedState()
                }
                return
            }
            else -> {
                // This branch serves every selector other than 0 and 1, for example 2 or 7; only a
                // Finish value acts.
                val detectedFace = obj as MultipleFacesViewModel.DetectedFace?
                if (detectedFace is MultipleFacesViewModel.DetectedFace.Finish) {
                    activity.finishActivityWithSuccess()
                }
                return
            }
        }
    }
}
