package com.jalsanor.android.messages.utilities.export;

import android.app.Activity;
import android.content.Context;


import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.event.MakeCancelEvent;
import com.jalsanor.android.messages.event.MakeProgressEvent;
import com.jalsanor.android.messages.event.MakeReadyEvent;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;

import de.greenrobot.event.EventBus;

import java.io.File;

public final class Exporter {

    public static final String TAG = JJLog.getNormalizedTag("Exporter");

    public final Context mContext;
    public final EncoderDirector mDirector;
    public final EventBus mEventBus;

    public MakeReadyEvent mSuccessEvent;

    public File mDestinationFile;

    public Exporter(final Context context, final EncoderDirector director, final EventBus eventBus) {
        mContext = context;
        mDirector = director;
        mEventBus = eventBus;
    }

    /**
     * Share target 8 always yields a link, whatever the item. Cards never yield GIF, and other
     * items yield WEB_LINK only for target 8.
     */
    public static ExportFormat getExportFormat(final ContentItem item, final int shareTarget) {
        if (shareTarget == 8) {
            return ExportFormat.WEB_LINK;
        }

        final boolean isCard = item instanceof Card;
        // Clip cards become video unless the ordinal is 2.
        if (isCard && item.isClip()) {
            if ((shareTarget - 1) == 2) {
                return ExportFormat.WEB_LINK;
            }
            return ExportFormat.VIDEO;
        }

        if (isCard) {
            final int ordinal = (shareTarget - 1);
            // Ordinal 1 gives video only with a Messenger reply activity whose thread params
            // report the reply or the compose flow; otherwise it gives a link.
            if (ordinal == 1) {
                // Replying inside Messenger: the thread parameters decide between video and a link.
                if (FacebookManager.getInstance().mMessengerReplyActivity != null) {
                    final Activity replyActivity = FacebookManager.getInstance().mMessengerReplyActivity;
                    if (replyActivity != null) {
                        final MessengerThreadParams threadParams = MessengerUtils.getMessengerThreadParamsForIntent(replyActivity.getIntent());
                        if (threadParams != null && threadParams.origin == MessengerThreadParams.Origin.REPLY_FLOW) {
                            return ExportFormat.VIDEO;
                        }
                    }
                    final Activity currentReplyActivity = FacebookManager.getInstance().mMessengerReplyActivity;
                    if (currentReplyActivity != null) {
                        final MessengerThreadParams currentThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(currentReplyActivity.getIntent());
                        if (currentThreadParams != null && currentThreadParams.origin == MessengerThreadParams.Origin.COMPOSE_FLOW) {
                            return ExportFormat.VIDEO;
                        }
                    }
                }
                return ExportFormat.WEB_LINK;
            }
            if (ordinal == 11 || ordinal == 3 || ordinal == 4 || ordinal == 5 || ordinal == 8 || ordinal == 9) {
                return ExportFormat.VIDEO;
            }
            return ExportFormat.WEB_LINK;
        }

        // Non-card items get video only for these targets and fall back to GIF.
        if (shareTarget == 4 || shareTarget == 5 || shareTarget == 3 || shareTarget == 6
                || shareTarget == 12 || shareTarget == 10) {
            return ExportFormat.VIDEO;
        }
        return ExportFormat.GIF;
    }

    /**
     * Posted sticky, so a subscriber that registers later still gets the latest progress.
     */
    public final void onProgressChanged(final int progress) {
        mEventBus.postSticky(new MakeProgressEvent(progress));
        // At 100 the file is complete: the ready event is posted once and then dropped.
        if (progress >= 100 && mSuccessEvent != null) {
            mEventBus.postSticky(mSuccessEvent);
            mSuccessEvent = null;
        }
    }

    /**
     * Starts encoding the content into a new file in the format the destination takes. Cards are
     * encoded as video (type 2); messages with their text overlay layer, as a GIF (type 0) or as
     * video from the AVC video (type 1). MakeReadyEvent is posted once progress reaches 100.
     */
    public final ExportFormat export(final ExportContent content, final int destination) {
        final ExportFormat format = getExportFormat(content.getContent(), destination);
        mDestinationFile = createFile(format, mDirector.getMediaFileName());
        mSuccessEvent = new MakeReadyEvent(mDestinationFile, destination, format);
        // Watermarked unless the user is a member, as the paywall decides it: paid and not on hold.
        final User user = JJApp.Companion.getAppComponent(mContext).userRepositoryProvider.get().findCurrent();
        final boolean shouldWatermark = user == null || !user.isPaid || SubscriptionManager.isUserOnHold(user);
        if (content.getContent() instanceof Card) {
            mDirector.encodeStarted(mDestinationFile, 2, this, null, null, shouldWatermark);
        } else {
            final RLRenderLayer overlay = ((ExportContent.GifExportContent) content).getTextOverlayLayer();
            mDirector.encodeStarted(mDestinationFile, format == ExportFormat.GIF ? 0 : 1, this, overlay, null, shouldWatermark);
        }
        return format;
    }

    /**
     * Stops the running encode; no ready event follows, a MakeCancelEvent is posted instead.
     */
    public final void cancel() {
        mSuccessEvent = null;
        mDirector.cancelEncoding();
        mEventBus.postSticky(new MakeCancelEvent());
    }

    /**
     * Only builds the path under the external cache "outputs" directory, without creating the
     * file. The same fileName always maps to the same path. WEB_LINK throws, so callers must only
     * pass GIF or VIDEO.
     */
    public final File createFile(final ExportFormat exportFormat, final String fileName) {
        final File cacheDir = new File(mContext.getExternalCacheDir(), "outputs");

        if (!cacheDir.exists() && !cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }

        final File result;
        if (exportFormat == ExportFormat.GIF) {
            result = new File(cacheDir, fileName + ".gif");
        } else if (exportFormat == ExportFormat.VIDEO) {
            result = new File(cacheDir, fileName + ".mp4");
        } else {
            throw new UnsupportedOperationException(exportFormat + " is not currently supported");
        }
        JJLog.d(TAG, "file to encodeStarted = " + result.getAbsolutePath());
        return result;
    }
}
