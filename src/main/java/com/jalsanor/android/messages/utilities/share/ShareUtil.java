/*
 * Sends one ContentForShare to a share action and returns that action's Observable<Boolean>. share
 * sends the web-link format to shareLink and every other format to shareFile, and each of those
 * picks an action class by ExportDestination. getDestinations decides which destinations an item
 * offers for a share option, and isShareable only checks that the result is non-empty.
 * Package-private static helpers build ACTION_SEND intents, grant URI access, gate work on storage
 * permission and copy files to the public directory. Routing errors are thrown from the call
 * itself, not delivered through the Observable.
 */
package com.jalsanor.android.messages.utilities.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.DialogFactory;
import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.model.messages.Card;
import com.jalsanor.android.messages.model.messages.ContentItem;
import com.jalsanor.android.messages.model.messages.Message;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.adapter.SharingOptionsAdapter;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;

import static android.content.Intent.ACTION_SEND;
import static android.content.Intent.EXTRA_STREAM;
import static android.content.Intent.EXTRA_TEXT;
import static com.jalsanor.android.messages.utilities.export.ExportDestination.*;
import static com.jalsanor.android.messages.utilities.export.ExportFormat.GIF;
import static com.jalsanor.android.messages.utilities.export.ExportFormat.WEB_LINK;

public class ShareUtil {
    private static final String TAG = Log.getNormalizedTag(ShareUtil.class);

    /**
     * Every share action built here gets this activity as its context; mPreferences goes only to
     * the email action, and mBitmapCache supplies the thumbnail for link shares by email, Twitter
     * and MMS.
     */
    private final BaseActivity mActivity;
    private final ApplicationPreferences mPreferences;
    private final BitmapCache mBitmapCache;

    public ShareUtil(BaseActivity activity, ApplicationPreferences preferences, BitmapCache bitmapCache) {
        this.mActivity = activity;
        this.mPreferences = preferences;
        this.mBitmapCache = bitmapCache;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and runs the runnable inside the subscription only when it
     * is granted; a denial shows the request_storage info dialog instead. The runnable may run
     * after this method returns.
     */
    static void checkPermissionsAndRun(final Activity activity, final Runnable runnable) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        runnable.run();
                    } else {
                        DialogFactory.getInfoDialog(activity, R.string.request_storage).show();
                    }
                });
    }

    /**
     * Sorts the item into Message, clip Card, regular Card or neither, then maps the option type
     * to the destinations that kind allows. An empty array means the option does not apply: a clip
     * card with TWITTER, MMS or WEB_LINK gets {}, so isShareable returns false for it. A null type
     * throws a NullPointerException at the switch.
     */
    public static ExportDestination[] getDestinations(ContentItem item, SharingOptionsAdapter.ShareOptionType type) {
        boolean isMessage = item instanceof Message;
        boolean isCard = item instanceof Card;
        // Clip status counts only for cards, so a non-card item is never treated as a clip card
        // even if isClip returns true.
        boolean isClipCard = isCard && item.isClip();
        boolean isRegularCard = isCard && !isClipCard;
        switch (type) {
            // Any card, clip or not, can only be saved as video; messages and other items may also
            // be saved as GIF.
            case SAVE:
                if (isRegularCard || isClipCard) {
                    return new ExportDestination[]{SAVE_VIDEO};
                } else {
                    return new ExportDestination[]{SAVE_VIDEO, SAVE_GIF};
                }
            // Messages offer video and GIF, regular cards offer video plus their web link, and
            // clip cards and other items offer video only.
            case MORE:
                if (isMessage) {
                    return new ExportDestination[]{SHARE_VIDEO, SHARE_GIF};
                } else if (isRegularCard) {
                    return new ExportDestination[]{SHARE_VIDEO, SHARE_WEB_LINK};
                } else {
                    return new ExportDestination[]{SHARE_VIDEO};
                }
            case TWITTER:
                return isClipCard ? new ExportDestination[]{} : new ExportDestination[]{TWITTER};
            case FACEBOOK_MESSENGER:
                return new ExportDestination[]{FACEBOOK_MESSENGER};
            case INSTAGRAM:
                return new ExportDestination[]{INSTAGRAM};
            case FACEBOOK:
                return new ExportDestination[]{FACEBOOK};
            case WEB_LINK:
                return isRegularCard ? new ExportDestination[]{COPY_WEB_LINK} : new ExportDestination[]{};
            case EMAIL:
                return new ExportDestination[]{EMAIL};
            case MMS:
                return isClipCard ? new ExportDestination[]{} : new ExportDestination[]{MMS};
        }
        throw new IllegalArgumentException("Export destinations list is not available for " + item.getClass().getSimpleName() + " and " + type);
    }

    static Intent getShareIntent(String mimeType, Uri uri){
        Intent intent = new Intent(ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(EXTRA_STREAM, uri);
        return intent;
    }

    /**
     * Text is added only when non-empty and the stream only when non-null, so one call covers
     * text-only, file-only and combined shares.
     */
    static Intent getShareIntent(String mimeType, String text, Uri uri){
        Intent intent = new Intent(ACTION_SEND);
        intent.setType(mimeType);
        if(!TextUtils.isEmpty(text)){
            intent.putExtra(EXTRA_TEXT, text);
        }
        if(uri != null){
            intent.putExtra(EXTRA_STREAM, uri);
        }
        return intent;
    }

    /**
     * Adds read and write grant flags to the intent, then grants both permissions on the URI to
     * the package of every activity that resolves the intent with MATCH_DEFAULT_ONLY. Set the
     * intent's action and type before calling, because the resolution query uses them.
     */
    static void grantPermission(Context context, Intent intent, Uri uri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static boolean isShareable(ContentItem item, SharingOptionsAdapter.ShareOption shareOption) {
        return getDestinations(item, shareOption.getType()).length > 0;
    }

    /**
     * Copies the file into Utils.getExternalPublicDirectory with a millisecond-timestamp prefix,
     * so clip.mp4 becomes <millis>_clip.mp4 and saves made in different milliseconds get distinct
     * names. Returns the new file, or null when the directory can't be created (logged only) or
     * the copy fails (a toast is shown).
     */
    @Nullable
    static File saveFileToExternalPublicDirectory(Context context, File file) {
        File output = Utils.getExternalPublicDirectory();
        if (!output.exists() && !output.isDirectory()) {
            // mkdir creates only the last path element, so this also fails when the parent is
            // missing.
            if (!output.mkdir()) {
                Log.d(TAG, "Failed to create output directory");
                return null;
            }
        }
        File outputFile = new File(output, System.currentTimeMillis() + "_" + file.getName());
        try {
            Utils.copyFile(file, outputFile);
            return outputFile;
        } catch (IOException e) {
            Toast.makeText(context, R.string.error_failed_to_save_file, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Handles every format except web links. Save destinations and GIF-by-MMS take the raw File.
     * Every other destination gets a FileProvider content URI, except Facebook Messenger, which
     * still receives the File. Combinations not listed, such as MMS with a video format or
     * COPY_WEB_LINK, end in the IllegalArgumentException.
     */
    private Observable<Boolean> shareFile(ContentForShare contentForShare) {
        ExportFormat format = contentForShare.getFormat();
        ExportDestination destination = contentForShare.getDestination();
        File file = contentForShare.getFile();
        ExportContent exportContent = contentForShare.getExportContent();

        // For download-disabled cards only SAVE_VIDEO is blocked; other destinations still go
        // ahead.
        if (exportContent.getContent() instanceof Card && ((Card) exportContent.getContent()).isDownloadDisabled()
                && destination == SAVE_VIDEO) {
            throw new IllegalArgumentException("Due to licensing restrictions, we can't offer this card for download.");
        }

        if (destination == SAVE_GIF || destination == SAVE_VIDEO) {
            return new ShareActionSave(mActivity).invoke(file);
        } else if (destination == MMS && format == GIF) {
            return new ShareActionSendMMS(mActivity).invoke(file);
        } else {
            // The URI is built before the destination is checked, and FileProvider rejects a file
            // outside its configured paths with an IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(mActivity, "com.jalsanor.android.messages.fbmessenger.fileprovider", file);
            if (destination == SHARE_GIF || destination == SHARE_VIDEO) {
                return new ShareActionMore(mActivity).invoke(fileUri, format);
            } else if (destination == FACEBOOK_MESSENGER) {
                return new ShareActionFacebookMessenger(mActivity).invoke(format, file);
            } else if (destination == FACEBOOK) {
                return new ShareActionFacebook(mActivity).invoke(fileUri);
            } else if (destination == EMAIL) {
                return new ShareActionEmail(mActivity, mPreferences).invoke(format, fileUri);
            } else if (destination == TWITTER || destination == INSTAGRAM) {
                return new ShareActionByPackage(mActivity, destination == TWITTER ? "com.twitter.android" : "com.instagram.android").invoke(format, fileUri);
            }
        }
        throw new IllegalArgumentException("Illegal arguments set: " + contentForShare);
    }

    /**
     * Sends a web link by destination, with a thumbnail from mBitmapCache for email, Twitter and
     * MMS. COPY_WEB_LINK and SHARE_WEB_LINK are handled only here, and destinations such as
     * SAVE_VIDEO or INSTAGRAM throw.
     */
    private Observable<Boolean> shareLink(ContentForShare contentForShare) {
        String webLink = contentForShare.getWebLink();
        Log.d(TAG, "shareLink " + webLink);
        ExportDestination destination = contentForShare.getDestination();

        if (destination == COPY_WEB_LINK) {
            return new ShareActionCopyToClipboard(mActivity).invoke(webLink);
        } else if (destination == SHARE_WEB_LINK) {
            return new ShareActionMore(mActivity).invoke(webLink, WEB_LINK);
        } else if (destination == EMAIL) {
            return new ShareActionEmail(mActivity, mPreferences).invoke(WEB_LINK, webLink, mBitmapCache.getMakeThumbnail());
        } else if (destination == FACEBOOK) {
            return new ShareActionFacebook(mActivity).invoke(webLink);
        } else if (destination == FACEBOOK_MESSENGER) {
            return new ShareActionFacebookMessenger(mActivity).invoke(webLink);
        } else if (destination == TWITTER) {
            return new ShareActionTwitter(mActivity).invoke(webLink, mBitmapCache.getMakeThumbnail());
        } else if (destination == MMS) {
            return new ShareActionSendMMS(mActivity).invoke(webLink, mBitmapCache.getMakeThumbnail());
        }
        throw new IllegalArgumentException("Illegal arguments set: " + contentForShare);
    }

    /**
     * The format alone picks the path, and each path then checks that the destination fits.
     */
    public Observable<Boolean> share(ContentForShare contentForShare) {
        if (contentForShare.getFormat() == WEB_LINK) {
            return shareLink(contentForShare);
        } else {
            return shareFile(contentForShare);
        }
    }
}
