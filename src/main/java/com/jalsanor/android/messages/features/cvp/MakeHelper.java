package com.jalsanor.android.messages.features.cvp;

import androidx.compose.foundation.text.TextLinkScope$$ExternalSyntheticLambda9;

import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient$$ExternalSyntheticLambda6;
import com.jalsanor.android.messages.managers.MakeManager;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;

import io.ktor.utils.io.WriterJob;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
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
     * Turns each person-to-head-id entry into a head lookup and collects the results on the IO
     * scheduler. The collected result is then flat-mapped together with the destination variation.
     */
    public final Observable createMakeObservable(Map personHeadIds, CardVariation destinationCVP) {
        Observable entries = Observable.fromIterable(personHeadIds.entrySet());
        JalsaNorBillingClient$$ExternalSyntheticLambda6 keySelector = new JalsaNorBillingClient$$ExternalSyntheticLambda6(7);
        // Looks up each entry's head id in the heads repository.
        MakeHelper$$ExternalSyntheticLambda1 findHead = new MakeHelper$$ExternalSyntheticLambda1(this, 0);
        WriterJob collector = new WriterJob(3, findHead, keySelector);
        // With Integer.MAX_VALUE, flatMap places no limit on how many inner observables run at
        // once.
        return new ObservableToListSingle(entries, collector).toObservable().subscribeOn(Schedulers.IO)
                .flatMap(new TextLinkScope$$ExternalSyntheticLambda9(22, this, destinationCVP), Integer.MAX_VALUE);
    }
}
