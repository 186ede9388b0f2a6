/*
 * Shares the request's web link to a destination code and returns an Observable of whether the
 * share went ahead. Code 3 opens the Facebook link dialog and emits whether it could be shown.
 * Code 7 sends an email that carries the link and, when the bitmap cache holds a thumbnail, a PNG
 * copy of it. Code 1 starts an MMS with a JPEG thumbnail and the link, but only when a thumbnail
 * exists. Code 8 offers the link as plain text through the system share sheet. Codes 7 and 1 fall
 * through to a final true, and any other code logs an error and returns null.
 */
package com.jalsanor.android.messages.utilities.share.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.FileUtils;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.share.ShareActionEmail;
import com.jalsanor.android.messages.utilities.share.ShareActionFacebook;
import com.jalsanor.android.messages.utilities.share.ShareActionMore;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares a link, taken from the request's web link, for destination codes 3, 7, 1 and 8. Any
 * other code returns null.
 */
public final class ShareLinkProcessor extends ShareProcessor {
    public static final String TAG = JJLog.getNormalizedTag("ShareLinkProcessor");

    public ShareLinkProcessor(FragmentActivity activity,
                              ApplicationPreferences preferences,
                              MakeBitmapCache bitmapCache,
                              CallbackManager callbackManager) {
        super(activity, preferences, bitmapCache, callbackManager);
    }

    @Override
    @androidx.annotation.Nullable
    public final Observable share(ContentForShare request) {
        // The source of the make thumbnail used for email and SMS.
        MakeBitmapCache bitmapCache = mBitmapCache;
        FragmentActivity activity = mActivity;
        String sharedLink = request.getWebLink();
        String message = "shareLink " + sharedLink;
        JJLog.d(TAG, message);
        int shareImageDestination = request.getDestination();

        Uri imageUri;
        String imgMimeType;
        if (shareImageDestination == 3) {
            // Facebook
            CallbackManager callbackManager;
            // The field is assigned to the local variable inside the constructor argument, so both
            // the listener and registerCallback below use the same CallbackManager.
            ShareActionFacebook facebook = new ShareActionFacebook(activity,
                    callbackManager = mCallbackManager);
            // Stays false when the app or the network check fails, so the caller gets false and no
            // dialog appears.
            boolean canShow = false;

            // The same gate as for file shares: without the app at package com.facebook.katana or a
            // network connection, false is emitted.
            if (Utils.isAppInstalled(activity, "com.facebook.katana") && JJLog.isNetworkConnected(activity)) {
                // The dialog shares only the URL; no image or text goes with it.
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(sharedLink)).build();
                ShareDialog dialog = new ShareDialog(activity);
                dialog.registerCallback(callbackManager, facebook);
                ShareDialog.Mode mode = ShareDialog.Mode.NATIVE;
                canShow = dialog.canShow(content, mode);

                if (canShow) {
                    dialog.show(content, mode);
                }
            }

            return Observable.just(canShow);
        } else if (shareImageDestination == 7) {
            // Email
            Uri emailImageUri = null;
            // Stays text/plain with a null image URI when no thumbnail is cached, so the email
            // carries only the link.
            imgMimeType = "text/plain";

            Bitmap emailBitmap = bitmapCache.getMakeThumbnail();
            if (emailBitmap != null) {
                File cacheDir = activity.getCacheDir();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output.
                emailBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // The compressed bytes are written into the app's cache directory and exposed
                // through the same FileProvider authority that the file shares use.
                emailImageUri = FileProvider.getUriForFile(activity,
                        "com.jalsanor.android.messages.fbmessenger.fileprovider",
                        FileUtils.saveBytesToFile("fun", cacheDir, stream.toByteArray(), 1));
                imgMimeType = "image/png";
            }

            new ShareActionEmail(activity, mPreferences).shareToEmail(imgMimeType, emailImageUri, sharedLink);
        } else if (shareImageDestination == 1) {
            // SMS / MMS
            Bitmap smsBitmap = bitmapCache.getMakeThumbnail();
            // Without a cached thumbnail, nothing is launched, but the method still emits true at
            // the end.
            if (smsBitmap != null) {
                File cacheDir = activity.getCacheDir();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                smsBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                File fileToShare = FileUtils.saveBytesToFile("fun", cacheDir, stream.toByteArray(), 2);
                imageUri = FileProvider.getUriForFile(activity,
                        "com.jalsanor.android.messages.fbmessenger.fileprovider", fileToShare);
                imgMimeType = "image/jpeg";

                Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mmsto:"));
                String smsBody = sharedLink;
                // A null link becomes an empty sms_body, so messaging apps never receive a null
                // extra.
                if (sharedLink == null) {
                    smsBody = "";
                }
                intent.putExtra("sms_body", smsBody);
                intent.setType(imgMimeType);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The link goes into EXTRA_TEXT too, but only when it is non-empty.
                if (!TextUtils.isEmpty(sharedLink)) {
                    intent.putExtra(Intent.EXTRA_TEXT, sharedLink);
                }
                // Grants the receiving messaging app access to the JPEG's content URI before the
                // activity starts.
                JJLog.grantReadWritePermissions(activity, intent, imageUri);
                activity.startActivity(intent);
            }
        } else if (shareImageDestination == 8) {
            // Share the link with the system share sheet
            ShareActionMore more = new ShareActionMore(activity);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(sharedLink)) {
                intent.putExtra(Intent.EXTRA_TEXT, sharedLink);
            }
            // The lambda returns the same link for whichever target is picked in the sheet.
            more.showBottomSheetForIntent(intent, target -> sharedLink);

            return Observable.just(true);
        } else {
            JJLog.e(new IllegalArgumentException("Illegal arguments set: " + request));
            return null;
        }
        // Reached only by codes 7 and 1. Codes 3 and 8 have already returned, and unknown codes
        // returned null.
        return Observable.just(true);
    }
}
