/*
 * Routes content chosen for sharing to one of two processors, and maps a content item plus a share
 * option to an array of destination codes. The constructor builds both processors from the same
 * activity, preferences, bitmap cache and callback manager, so they share that state for the
 * manager's lifetime. share picks a processor by export format alone. The static getDestinations
 * depends only on the item's type and the option's enum position.
 */
package com.jalsanor.android.messages.utilities.share.manager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportFormat;

import io.reactivex.Observable;

public final class ShareManager {

    private static final String TAG =  JJLog.getNormalizedTag("ShareManager");

    private final ShareFileProcessor mFileProcessor;
    private final ShareLinkProcessor mLinkProcessor;

    public ShareManager(FragmentActivity activity,
                        ApplicationPreferences preferences,
                        MakeBitmapCache bitmapCache,
                        CallbackManager callbackManager) {
        mFileProcessor = new ShareFileProcessor(activity, preferences, bitmapCache, callbackManager);
        mLinkProcessor = new ShareLinkProcessor(activity, preferences, bitmapCache, callbackManager);
    }

    /**
     * Web links go to the link processor, every other format to the file processor. Emits whether
     * the content was handed to its destination; null when the processor refuses the request.
     */
    public Observable<Boolean> share(ContentForShare contentForShare) {
        if (contentForShare.getFormat() == ExportFormat.WEB_LINK) {
            return mLinkProcessor.share(contentForShare);
        }
        return mFileProcessor.share(contentForShare);
    }

    public static int[] getDestinations(ContentItem data,
                                        SharingOptionsAdapter.ShareOptionType shareOptionType) {
        boolean isMessage = data instanceof Message;
        boolean isCard = data instanceof Card;
        // Clip counts only for Card instances, so isClip and isAnyCard are never both true, and a
        // Message or any other non-card item leaves both false.
        boolean isClip = isCard && data.isClip();
        boolean isAnyCard = isCard && !isClip;

        // The switch keys on enum ordinals, so reordering or inserting ShareOptionType constants
        // silently changes which array each option gets.
        switch (shareOptionType.ordinal()) {
            case 0:
                // A clip gets an empty array rather than null, meaning no destinations for this
                // option.
                return isClip ? new int[]{}
                        : new int[]{1};
            case 1:
                return new int[]{2};
            case 2:
                return new int[]{3};
            case 3:
                return new int[]{5};
            case 4:
                return new int[]{4};
            case 5:
                return new int[]{6};
            case 6:
                return new int[]{7};
            case 7:
                // Only items that are neither cards nor clips, such as a Message, get the
                // two-element array; any Card gets {10} alone.
                return !isAnyCard && !isClip
                        ? new int[]{10, 9}
                        : new int[]{10};
            case 8:
                // A Message gets {12, 11}; every other item, card or not, gets {12, 8}.
                return isMessage
                        ? new int[]{12, 11}
                        : isAnyCard
                        ? new int[]{12, 8}
                        : new int[]{12, 8};
            default:
                String message = "Export destinations list is not available for "
                        + data.getClass().getSimpleName() + " and " + shareOptionType;
                // Ordinals above 8 return null, so callers must check the result before iterating
                // it.
                return null;
        }
    }
}
