/*
 * Creates a card make on the server from the chosen heads and then fetches that make again by its
 * returned id. The map from slot to head id is turned into a map from slot to Head, the cached
 * make thumbnail is resized, and both are sent to the account manager. The observable emits the
 * fetched make.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.api.model.user.PhxMake;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.BitmapUtils;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MakeHelper {

    private AccountManager mAccountManager;
    private BitmapCache mBitmapCache;

    public MakeHelper(AccountManager accountManager, BitmapCache bitmapCache) {
        this.mAccountManager = accountManager;
        this.mBitmapCache = bitmapCache;
    }

    public Observable<PhxMake> createMakeObservable(@NonNull Map<Integer, Long> selectedHeadsMap, @NonNull CardVariation variation) {
        // Nothing runs until subscription. After that, the Head lookups, the thumbnail resize and
        // both account calls start on an io thread, because the flatMap runs on the thread the map
        // is emitted from.
        return Observable.from(selectedHeadsMap.entrySet())
                .toMap(Map.Entry::getKey, entry -> Head.find(entry.getValue()))
                .subscribeOn(Schedulers.io())
                .flatMap(map -> mAccountManager.createCardMake(variation, map, getResizedThumbnail())
                        .flatMap(phxMake -> mAccountManager.getMake(phxMake.getId())));
    }

    private Bitmap getResizedThumbnail() {
        // Reads the cached thumbnail at each call and passes 460 and 365 as the target size.
        return BitmapUtils.resizeBitmap(mBitmapCache.getMakeThumbnail(), 460, 365);
    }
}
