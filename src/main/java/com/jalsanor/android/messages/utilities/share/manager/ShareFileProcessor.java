/*
 * Routes an exported file to the destination code carried by the request and returns an Observable
 * of whether the share went ahead. Codes 9 and 10 save the file to the device: a runtime
 * permission is requested and a ShareSaveCallback performs the save each time a result arrives.
 * Code 1 with a GIF sends an MMS intent lazily on subscription. Every other code first turns the
 * file into a FileProvider URI and then hands it to a per-app action, the Facebook video dialog, a
 * plain intent, or the system share sheet. Card content marked download-disabled cannot use code
 * 10. That case and any code with no branch log an error and return null instead of an Observable.
 */
package com.jalsanor.android.messages.utilities.share.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalsanor.android.messages.utilities.share.ShareActionEmail;
import com.jalsanor.android.messages.utilities.share.ShareActionFacebook;
import com.jalsanor.android.messages.utilities.share.ShareActionFacebookMessenger;
import com.jalsanor.android.messages.utilities.share.ShareActionMore;
import com.jalsanor.android.messages.utilities.share.ShareActionWhatsApp;
import com.jalsanor.android.messages.utilities.share.ShareIntent;
import com.jalsanor.android.messages.utilities.share.ShareSaveCallback;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;




/**
 * Shares an exported file to the request's destination code. The request carries the
 * ExportFormat, the source File and the export content. Returns null when the share is refused or the
 * code is unknown.
 */
public final class ShareFileProcessor extends ShareProcessor {

    public ShareFileProcessor(FragmentActivity activity,
                              ApplicationPreferences preferences,
                              MakeBitmapCache bitmapCache,
                              CallbackManager callbackManager) {
        super(activity, preferences, bitmapCache, callbackManager);
    }

    @Override
    @androidx.annotation.Nullable
    public final Observable share(ContentForShare request) {
        ApplicationPreferences prefs = mPreferences;
        FragmentActivity activity = mActivity;
        // The format's mimeType is used as the intent type for every branch except TikTok (6),
        // which always uses video/mp4.
        ExportFormat exportFormat = request.getFormat();
        String mimeType = exportFormat.mimeType;

        int shareImageDestination = request.getDestination();
        final File sourceFile = request.getFile();
        ExportContent message = request.getExportContent();

        // Only Card content is checked for the download restriction; other content goes straight
        // to routing.
        if (message.getContent() instanceof Card) {
            Card card = (Card) message.getContent();
            // Only code 10 is blocked for such cards; code 9 still saves them.
            if (card.isDownloadDisabled() && shareImageDestination == 10) {
                JJLog.e(new IllegalArgumentException("Due to licensing restrictions, we can't offer this card for download."));
                return null;
            }
        }

        // 9 and 10 save the file to the device
        if (shareImageDestination != 9 && shareImageDestination != 10) {
            if (shareImageDestination == 1 && exportFormat == ExportFormat.GIF) {
                // fromCallable defers the work: the URI and the intent are only built, and the
                // activity only started, when the caller subscribes. The other branches act right
                // away.
                return Observable.fromCallable(() -> {
                    Uri gifUri = FileProvider.getUriForFile(activity,
                            "com.jalsanor.android.messages.fbmessenger.fileprovider", sourceFile);
                    // The mmsto: scheme points the ACTION_SEND at messaging apps, and the GIF goes
                    // in as EXTRA_STREAM.
                    Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mmsto:"));
                    intent.setType(exportFormat.mimeType);
                    intent.putExtra(Intent.EXTRA_STREAM, gifUri);
                    JJLog.grantReadWritePermissions(activity, intent, gifUri);
                    activity.startActivity(intent);
                    return true;
                });
            }
            // Store image locations provider files to allow the fb messenger to access them
            Uri imageUri = FileProvider.getUriForFile(activity,
                    "com.jalsanor.android.messages.fbmessenger.fileprovider",
                    sourceFile);
            // 11 and 12 open the system share sheet
            if (shareImageDestination != 11 && shareImageDestination != 12) {
                // The branches test codes in the order 2, 3, 7, 5, 6, 4. Codes 11 and 12 are
                // handled by the share sheet in the else branch further down.
                if (shareImageDestination == 2) {
                    // Messenger
                    return new ShareActionFacebookMessenger(activity).invoke(exportFormat, imageUri);
                } else if (shareImageDestination == 3) {
                    // Facebook
                    CallbackManager callbackManager = mCallbackManager;
                    ShareActionFacebook facebook = new ShareActionFacebook(activity, callbackManager);
                    // The app with package com.facebook.katana must be installed and the network
                    // connected. Otherwise false is emitted and no dialog is shown.
                    if (Utils.isAppInstalled(activity, "com.facebook.katana") && JJLog.isNetworkConnected(activity)) {
                        Bundle params = new Bundle();
                        Bundle bundle = new Bundle(params);
                        // The local URL is the FileProvider content URI built above, so the
                        // Facebook app reads the file through the provider.
                        ShareVideo video = new ShareVideo.Builder().setLocalUrl(imageUri).build();
                        ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();
                        ShareDialog dialog = new ShareDialog(activity);
                        // Share results go to the ShareActionFacebook listener through the shared
                        // CallbackManager. The activity must forward its activity results to that
                        // CallbackManager for them to arrive.
                        dialog.registerCallback(callbackManager, facebook);
                        ShareDialog.Mode mode = ShareDialog.Mode.NATIVE;
                        // Only the native mode is tried, so the dialog opens only when the
                        // installed app can take this video content. The emitted Boolean equals
                        // canShow.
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
                    return Observable.just(true);
                } else if (shareImageDestination == 5) {
                    // WhatsApp
                    return new ShareActionWhatsApp(activity, 0).invoke(exportFormat, imageUri);
                } else if (shareImageDestination == 6) {
                    // TikTok
                    String TAG = JJLog.getNormalizedTag("ShareActionTikTok");
                    JJLog.d(TAG, "Current share activity : " + activity.getClass().getCanonicalName());
                    String className = activity.getClass().getCanonicalName();
                    // Records the fully qualified class name of the activity that started this
                    // share, under the preference key JalsaNor.Prefs.CurrentShareActivity.
                    prefs.prefs.edit().putString("JalsaNor.Prefs.CurrentShareActivity", className).apply();
                    JJLog.d(TAG, "Share file " + imageUri.getPath());

                    // A one-element list is needed because ACTION_SEND_MULTIPLE reads EXTRA_STREAM
                    // as a list of URIs. The intent names no package, so the system decides which
                    // app receives it.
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
                    // Also reached for code 1 when the format is not GIF, since the GIF case above
                    // is the only handling of code 1.
                    JJLog.e(new IllegalArgumentException("Illegal arguments set: " + request));
                    return null;
                }
            } else {
                // The lambda returns the same imageUri for whichever target is picked in the
                // sheet.
                new ShareActionMore(activity)
                        .showBottomSheetForIntent(ShareIntent.getIntent(mimeType, imageUri),
                                file -> imageUri);
                // Emits true as soon as the sheet is shown, whether or not the user goes on to
                // share.
                return Observable.just(true);
            }
        } else {
            // On API 29 and up the file goes through MediaStore with RELATIVE_PATH (mode 0), which
            // that API level introduced. Older versions need WRITE_EXTERNAL_STORAGE and copy the
            // file directly (mode 1). The save runs for each permission result, and only once the
            // returned Observable is subscribed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] permissions = {"android.permission.ACCESS_MEDIA_LOCATION"};
                // RxPermissions only asks for the permission when the returned Observable is
                // subscribed, and then emits whether it was granted.
                Observable<Boolean> permissionCheck = new RxPermissions(activity).request(permissions);
                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(activity, sourceFile, 0);
                // doOnNext calls the callback with each permission result and then passes the same
                // Boolean on, so subscribers see true or false once the save attempt has run.
                return permissionCheck.doOnNext(shareSaveCallback::invoke);
            } else {
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                Observable<Boolean> permissionCheck = new RxPermissions(activity).request(permissions);

                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(activity, sourceFile, 1);
                return permissionCheck.doOnNext(shareSaveCallback::invoke);
            }
        }
    }
}
