package com.jalsanor.android.messages.utilities.share;

import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.utilities.share.manager.ShareManager;

/**
 * Tells the share screen which options to list for an item: an option is shown when it has at
 * least one export destination for that item.
 */
public final class ShareResolver {
    private final Context mContext;

    public ShareResolver(Context context) {
        mContext = context;
    }

    public boolean isShareable(ContentItem item, SharingOptionsAdapter.ShareOption shareOption) {
        int[] destinations = ShareManager.getDestinations(item, shareOption.mType);
        return destinations != null && destinations.length > 0;
    }
}
