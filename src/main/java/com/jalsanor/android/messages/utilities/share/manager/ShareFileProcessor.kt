/*
 * Sends an exported file to a caller-chosen destination and returns an Observable describing the
 * outcome. share reads the format, destination, file and content from the builder, then picks one
 * branch. Save destinations first request a storage permission and attach the save step to that
 * stream. MMS with GIF runs deferred work. Every other destination gets a FileProvider content
 * URI, which goes to a per-destination share action or a hand-built intent.
 */
package com.jalsanor.android.messages.utilities.share.manager

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.`Processor$$ExternalSyntheticLambda0`

import coil3.ComponentRegistry

import com.facebook.AccessTokenCache
import com.facebook.CallbackManager
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.ui.widgets.`VideoPlayerView$$ExternalSyntheticLambda4`
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.MakeBitmapCache
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.export.ExportContent
import com.jalsanor.android.messages.utilities.export.ExportDestination
import com.jalsanor.android.messages.utilities.export.ExportFormat
import com.jalsanor.android.messages.utilities.permission.RxPermission
import com.jalsanor.android.messages.utilities.share.ShareActionEmail
import com.jalsanor.android.messages.utilities.share.ShareActionFacebook
import com.jalsanor.android.messages.utilities.share.ShareActionFacebookMessenger
import com.jalsanor.android.messages.utilities.share.ShareActionInstagram
import com.jalsanor.android.messages.utilities.share.ShareActionMore
import com.jalsanor.android.messages.utilities.share.`ShareActionSave$$ExternalSyntheticLambda0`
import com.jalsanor.android.messages.utilities.share.ShareActionTikTok
import com.jalsanor.android.messages.utilities.share.ShareActionWhatsApp
import com.jalsanor.android.messages.utilities.share.ShareIntent
import com.jalsanor.app.navigation.Coordinator
import com.moengage.pushbase.internal.ConditionValidator
import com.moengage.trigger.evaluator.internal.Evaluator

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableFromCallable

import java.io.File

class ShareFileProcessor(
    activity: FragmentActivity,
    preferences: ApplicationPreferences,
    cache: MakeBitmapCache,
    callbackManager: CallbackManager
) : Coordinator(activity, preferences, cache, callbackManager) {

    /**
     * Each builder field must hold the type it is cast to, or a ClassCastException is thrown. What
     * the Observable emits depends on the branch: the permission stream for saves, a fixed true
     * for the bottom sheet, email and TikTok, canShow for Facebook, or whatever the Messenger,
     * WhatsApp and Instagram actions return.
     */
    override fun share(builder: ComponentRegistry.Builder): Observable<*> {
        val preferences = navController as ApplicationPreferences
        val activity = featureNavigator as FragmentActivity
        val format = builder.mappers as ExportFormat
        val destination = builder.interceptors as ExportDestination
        val file = builder.keyers as File
        val exportContent = builder.lazyDecoderFactories as ExportContent

        // Only SAVE_VIDEO is blocked for a download-disabled Card; SAVE_GIF and all share
        // destinations still proceed. The exception is thrown directly from share, before any
        // Observable exists, so callers see it as a throw rather than an onError.
        if (exportContent.content is Card && (exportContent.content as Card).isDownloadDisabled &&
            destination == ExportDestination.SAVE_VIDEO
        ) {
            throw IllegalArgumentException("Due to licensing restrictions, we can't offer this card for download.")
        }

        when (destination) {
            ExportDestination.SAVE_GIF, ExportDestination.SAVE_VIDEO -> {
                val evaluator = Evaluator(activity)
                // Saving requires a storage related permission first.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, ACCESS_MEDIA_LOCATION is requested. Because the save step is
                    // attached with doOnNext, it runs only after a subscriber subscribes and the
                    // permission stream emits.
                    RxPermission(activity)
                        .request(
                            Manifest.permission.ACCESS_MEDIA_LOCATION,
                        )
                        .doOnNext(
                            `VideoPlayerView$$ExternalSyntheticLambda4`(
                                `ShareActionSave$$ExternalSyntheticLambda0`(evaluator, file, 0),
                                16,
                            ),
                        )
                } else {
                    // Below Q the request is for WRITE_EXTERNAL_STORAGE instead.
                    RxPermission(activity)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        .doOnNext(
                            `VideoPlayerView$$ExternalSyntheticLambda4`(
                                `ShareActionSave$$ExternalSyntheticLambda0`(evaluator, file, 1),
                                17,
                            ),
                        )
                }
            }

            else -> {
                // MMS is handled only for GIF. For example, MMS with any other format gets a URI
                // below, matches none of the later checks and reaches the final throw.
                if (destination == ExportDestination.MMS && format == ExportFormat.GIF) {
                    val validator = ConditionValidator()
                    validator.sdkInstance = activity
                    // ObservableFromCallable defers the work until subscription and emits the
                    // callable's single result.
                    return ObservableFromCallable(
                        `Processor$$ExternalSyntheticLambda0`(validator, activity, file, 2),
                    )
                }

                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority. It runs before the remaining destination checks,
                // so an unsupported destination can fail here instead of at the final throw.
                val imageUri =
                    FileProvider.getUriForFile(
                        activity,
                        "com.jalsanor.android.messages.fbmessenger.fileprovider",
                        file,
                    )
                if (destination == ExportDestination.SHARE_GIF || destination == ExportDestination.SHARE_VIDEO) {
                    // The bottom sheet is shown as soon as share is called, not on subscription.
                    // The true that follows only means it was displayed, not that the user picked
                    // a target.
                    ShareActionMore(activity)
                        .showBottomSheetForIntent(
                            ShareIntent.getIntent(imageUri, format.mimeType),
                            `VideoPlayerView$$ExternalSyntheticLambda4`(imageUri, 15),
                        )
                    return Observable.just(true)
                } else if (destination == ExportDestination.FACEBOOK_MESSENGER) {
                    return ShareActionFacebookMessenger(activity)
                        .invoke(format, imageUri)
                } else if (destination == ExportDestination.FACEBOOK) {
                    // The Facebook dialog is tried only when the package is installed and the
                    // network is connected. Otherwise canShow stays false and false is emitted
                    // without showing anything.
                    val callbackManager = fragment as CallbackManager
                    val facebook = ShareActionFacebook(activity, callbackManager)
                    val appInstalled = Utils.isAppInstalled(activity, "com.facebook.katana")
                    var canShow = false
                    if (appInstalled && JJLog.isNetworkConnected(activity)) {
                        // Builds the video content and shows the Facebook share dialog when possible.
                        val videoBuilder = ShareVideo.Builder(4)
                        videoBuilder.localUrl = imageUri
                        val accountMeta = videoBuilder.accountMeta as Bundle
                        Bundle(accountMeta)
                        val localUrl = videoBuilder.localUrl
                        val contentBuilder = SharePhotoContent.Builder()
                        val contentVideoBuilder = ShareVideo.Builder(4)
                        contentVideoBuilder.localUrl = localUrl
                        contentBuilder.photos = ShareVideo(contentVideoBuilder)
                        val content = ShareVideoContent(contentBuilder)
                        val dialog = ShareDialog(activity)
                        dialog.registerCallback(callbackManager, AccessTokenCache(facebook, 28))
                        // The dialog decides whether it can present this content. Emitting canShow
                        // means true reports that the dialog was shown; the outcome of the post
                        // arrives later through the callback registered above.
                        canShow = dialog.canShow(content)
                        if (canShow) {
                            dialog.show(content)
                        }
                    }
                    return Observable.just(canShow)
                } else if (destination == ExportDestination.EMAIL) {
                    // The email compose screen is launched synchronously, and true is emitted
                    // right away.
                    ShareActionEmail(activity, preferences)
                        .shareToEmail(format.mimeType, imageUri, null)
                    return Observable.just(true)
                } else if (destination == ExportDestination.WHATS_APP) {
                    return ShareActionWhatsApp(activity)
                        .invoke(format, imageUri)
                } else if (destination == ExportDestination.TIK_TOK) {
                    val tag = ShareActionTikTok.TAG
                    JJLog.d(tag, "Current share activity : " + activity.javaClass.canonicalName)
                    val canonicalName = activity.javaClass.canonicalName
                    // The current activity's canonical name is stored before the share intent is
                    // launched. canonicalName is null for anonymous or local classes, and in that
                    // case null is stored.
                    preferences.prefs.edit().putString("JalsaNor.Prefs.CurrentShareActivity", canonicalName).apply()
                    JJLog.d(tag, "Share file " + imageUri.path)
                    val list = ArrayList<Uri>()
                    list.add(imageUri)
                    // The intent names no target package, so the system resolves any activity that
                    // accepts SEND_MULTIPLE for video/mp4. The MIME type is fixed to video/mp4
                    // whatever the format is. If no activity matches, startActivity throws
                    // ActivityNotFoundException.
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND_MULTIPLE"
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list)
                    intent.type = "video/mp4"
                    activity.startActivity(intent)
                    return Observable.just(true)
                } else if (destination == ExportDestination.INSTAGRAM) {
                    return ShareActionInstagram(activity).invoke(
                        format,
                        imageUri,
                    )
                }
                // This is reached by any non-save destination not matched above, such as MMS with
                // a non-GIF format. The message includes the builder's string form.
                throw IllegalArgumentException("Illegal arguments set: $builder")
            }
        }
    }
}
