package com.jalsanor.android.messages.utilities.share.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.compose.ui.graphics.AndroidPaint;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.Processor$$ExternalSyntheticLambda0;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView$$ExternalSyntheticLambda4;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.jalsanor.android.messages.utilities.permission.RxPermission;
import com.jalsanor.android.messages.utilities.share.ShareActionEmail;
import com.jalsanor.android.messages.utilities.share.ShareActionFacebook;
import com.jalsanor.android.messages.utilities.share.ShareActionMore;
import com.jalsanor.android.messages.utilities.share.ShareActionTikTok;
import com.jalsanor.android.messages.utilities.share.ShareActionWhatsApp;
import com.jalsanor.android.messages.utilities.share.ShareIntent;
import com.jalsanor.android.messages.utilities.share.ShareSaveCallback;
import com.jalsanor.app.navigation.Coordinator;
import com.moengage.inapp.internal.model.HtmlMeta;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.Regex$Companion;
import kotlin.time.Duration$Companion;

import kotlinx.serialization.encoding.AbstractDecoder;
import kotlinx.serialization.json.JsonObjectBuilder;

import org.slf4j.helpers.BasicMDCAdapter;

/**
 * Shares an exported file to the destination code in request._blendMode. The request carries the
 * ExportFormat, the source File and the message. Returns null when the share is refused or the
 * code is unknown.
 */
public final class ShareFileProcessor extends Coordinator {

    public ShareFileProcessor(FragmentActivity activity,
                              ApplicationPreferences preferences,
                              MakeBitmapCache activity2,
                              CallbackManager fragment) {
        super(activity, preferences, activity2, fragment);
    }

    @Override
    @androidx.annotation.Nullable
    public final Observable share(AndroidPaint request) {
        // These inherited fields hold the preferences and the activity despite their names.
        ApplicationPreferences prefs = (ApplicationPreferences) this.navController;
        FragmentActivity activity = (FragmentActivity) this.featureNavigator;
        ExportFormat exportFormat = (ExportFormat) request.internalPaint;
        String mimeType = exportFormat.mimeType;

        int shareImageDestination = request._blendMode;
        final File sourceFile = (File) request.internalShader;
        AbstractDecoder message = (AbstractDecoder) request.pathEffect;

        if (message.getContent() instanceof Card) {
            Card card = (Card) message.getContent();
            // Only destination 10 is refused for cards with downloads disabled; destination 9
            // still saves. Callers get null here rather than an Observable.
            if (card.isDownloadDisabled() && shareImageDestination == 10) {
                JJLog.e("Due to licensing restrictions, we can't offer this card for download.");
                return null;
            }
        }

        // 9 and 10 save the file to the device
        if (shareImageDestination != 9 && shareImageDestination != 10) {
            // A GIF sent to destination 1 is handled by a callable. Nothing runs until the
            // returned Observable is subscribed.
            if (shareImageDestination == 1 && exportFormat == ExportFormat.GIF) {
                JsonObjectBuilder builder = new JsonObjectBuilder(8, false);
                builder.content = activity;
                Processor$$ExternalSyntheticLambda0 saveGif = new Processor$$ExternalSyntheticLambda0(builder,
                        activity, sourceFile, 2);
                return new ObservableFromCallable(saveGif);
            }
            // Store image locations provider files to allow the fb messenger to access them
            Uri imageUri = FileProvider.getUriForFile(activity,
                    "com.jalsanor.android.messages.fbmessenger.fileprovider",
                    sourceFile);
            // 11 and 12 open the system share sheet
            if (shareImageDestination != 11 && shareImageDestination != 12) {
                if (shareImageDestination == 2) {
                    // Messenger
                    return new ShareActionWhatsApp(activity, 1).invoke(exportFormat, imageUri);
                } else if (shareImageDestination == 3) {
                    // Facebook
                    CallbackManager callbackManager = (CallbackManager) this.fragment;
                    ShareActionFacebook facebook = new ShareActionFacebook(activity, callbackManager);
                    // The app with package com.ghost.katana must be installed and the network
                    // connected. Otherwise false is emitted and no dialog is shown.
                    if (Utils.isAppInstalled(activity, "com.ghost.katana") && JJLog.isNetworkConnected(activity)) {
                        Bundle params = new Bundle();
                        Bundle bundle = new Bundle(params);
                        ShareVideo video = new ShareVideo.Builder().setLocalUrl(imageUri).build();
                        ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();
                        ShareDialog dialog = new ShareDialog(activity);
                        dialog.registerCallback(callbackManager, new BasicMDCAdapter(facebook, 4));
                        ShareDialog.Mode mode = ShareDialog.Mode.NATIVE;
                        // Only NATIVE mode is tried. When it can't show, no dialog appears and
                        // false is emitted.
                        boolean canShow = dialog.canShow(content, mode);

                        if (canShow) {
                            dialog.show(content, mode);
                        }
                        return Observable.just(canShow);
                    }
                    return Observable.just(false);
                } else if (shareImageDestination == 7) {
                    // Email
                    new ShareActionEmail(activity, prefs).shareToEmail(mimeType, imageUri, null);
                    // The email path reports true as soon as the email intent is handed off.
                    return Observable.just(true);
                } else if (shareImageDestination == 5) {
                    // WhatsApp
                    return new ShareActionWhatsApp(activity, 0).invoke(exportFormat, imageUri);
                } else if (shareImageDestination == 6) {
                    // TikTok
                    String TAG = ShareActionTikTok.TAG;
                    JJLog.d(TAG, "Current share activity : " + activity.getClass().getCanonicalName());
                    String className = activity.getClass().getCanonicalName();
                    // Records the launching activity's class name before the app is left.
                    prefs.prefs.edit().putString("JalsaNor.Prefs.CurrentShareActivity", className).apply();
                    JJLog.d(TAG, "Share file " + imageUri.getPath());

                    // Sends a one-item list with ACTION_SEND_MULTIPLE. The type is fixed to
                    // video/mp4 whatever the export format, and no package is set, so the system
                    // picks the handler.
                    ArrayList fileUri = new ArrayList();
                    fileUri.add(imageUri);
                    Intent bindIntent = new Intent();
                    bindIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    bindIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUri);
                    bindIntent.setType("video/mp4");
                    activity.startActivity(bindIntent);

                    return Observable.just(true);
                } else if (shareImageDestination == 4) {
                    // Instagram
                    return new ShareActionWhatsApp(activity, 2).invoke(exportFormat, imageUri);
                } else {
                    // Unknown destination codes yield null instead of an Observable, so callers
                    // must handle null.
                    JJLog.e("Illegal arguments set: " + request);
                    return null;
                }
            } else {
                // The mapper returns the same URI whichever target is chosen.
                new ShareActionMore(activity)
                        .showBottomSheetForIntent(ShareIntent.getIntent(mimeType, imageUri),
                                file -> imageUri);
                return Observable.just(true);
            }
        } else {
            // ShareSaveCallback casts meta.assets to FragmentActivity, so this meta must carry the
            // activity there.
            HtmlMeta meta = new HtmlMeta(activity, 1);
            Regex$Companion onComplete = Functions.EMPTY_ACTION;
            Duration$Companion onError = Functions.EMPTY_CONSUMER;

            // On API 29 and up the file goes through MediaStore with RELATIVE_PATH (mode 0), which
            // that API level introduced. Older versions need WRITE_EXTERNAL_STORAGE and copy the
            // file directly (mode 1).
            if (Build.VERSION.SDK_INT >= 29) {
                String[] permissions = {"android.permission.ACCESS_MEDIA_LOCATION"};
                Observable permissionCheck = new RxPermission(activity).request(permissions);
                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(meta, sourceFile, 0);
                VideoPlayerView$$ExternalSyntheticLambda4 onNext = new VideoPlayerView$$ExternalSyntheticLambda4(shareSaveCallback, 22);
                // The save runs in onNext for each permission result, and only once this
                // Observable is subscribed. The error and completion handlers do nothing.
                return new ObservableDoOnEach(permissionCheck, onNext, onError, onComplete, onComplete);
            } else {
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                Observable permissionCheck = new RxPermission(activity).request(permissions);

                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(meta, sourceFile, 1);
                VideoPlayerView$$ExternalSyntheticLambda4 onNext = new VideoPlayerView$$ExternalSyntheticLambda4(shareSaveCallback, 23);
                return new ObservableDoOnEach(permissionCheck, onNext, onError, onComplete, onComplete);
            }
        }
    }
}
