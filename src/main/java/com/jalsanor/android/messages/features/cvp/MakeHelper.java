package com.jalsanor.android.messages.features.cvp;

import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.user.PhxMake;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.managers.MakeManager;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public final class MakeHelper {
    public final MakeManager mMakeManager;
    public final MakeBitmapCache mMakeBitmapCache;
    public final HeadsRepository mHeadsRepository;

    public MakeHelper(
            MakeManager makeManager,
            MakeBitmapCache makeBitmapCache,
            HeadsRepository headsRepository) {
        mMakeManager = makeManager;
        mMakeBitmapCache = makeBitmapCache;
        mHeadsRepository = headsRepository;
    }

    /**
     * Turns each role-to-head-id entry into a head lookup and collects the results on the IO
     * scheduler. The collected roles and heads, the destination variation and the make thumbnail
     * then create the make.
     */
    public final Observable<PhxMake> createMakeObservable(Map<Integer, Long> personHeadIds, CardVariation destinationCVP) {
        return Observable.fromIterable(personHeadIds.entrySet())
                .toMap(Map.Entry::getKey, entry -> (Head) mHeadsRepository.find(entry.getValue()))
                .toObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(heads -> mMakeManager.createCardMake(destinationCVP, heads, mMakeBitmapCache.getMakeThumbnail()));
    }
}
