/*
 * Turns a map of head positions to head ids into a created make, then reloads it, using the
 * account manager and the cached make thumbnail.
 */
package com.jalsanor.android.messages.utilities;

import android.graphics.Bitmap;

import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.model.messages.CardVariation;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.model.user.PhxMake;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MakeHelper {

    private AccountManager mAccountManager;
    private BitmapCache mBitmapCache;

    public MakeHelper(AccountManager accountManager, BitmapCache bitmapCache) {
        mAccountManager = accountManager;
        mBitmapCache = bitmapCache;
    }

    private Bitmap getResizedThumbnail() {
        return Utils.resizeBitmap(mBitmapCache.getMakeThumbnail(), 460, 365);
    }

    /**
     * toMap emits one map only after all entries are read, with each id replaced by Head.find, and
     * subscribeOn puts that lookup on the io scheduler. The map, the card variation and a
     * thumbnail resized to 460 by 365 go to createCardMake, and the make is then reloaded by its
     * id. An empty map still yields one empty map and one create call.
     */
    public Observable<PhxMake> createMakeObservable(Map<Integer, Long> heads, CardVariation cardVariation) {
        return Observable.from(heads.entrySet())
                .toMap(Map.Entry::getKey, entry -> Head.find(entry.getValue()))
                .subscribeOn(Schedulers.io())
                .flatMap(headPositionHeadMap -> mAccountManager.createCardMake(cardVariation, headPositionHeadMap, getResizedThumbnail())
                    .flatMap(make -> mAccountManager.getMake(make.getId())));
    }
}
