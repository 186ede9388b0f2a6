/*
 * One Rx function serves two stream mappings over MakeHelper's collaborators, and kind selects
 * which one runs. Kind 0 turns a map entry into the head that the heads repository finds for the
 * entry's value. Any other kind turns a Make into a request that fetches that make by id from the
 * API, with each response passed through a response mapper.
 */
package com.jalsanor.android.messages.features.cvp;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ApiService$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.api.ApiService$$ExternalSyntheticLambda5;
import com.jalsanor.android.messages.api.model.user.MakeResponse;
import com.jalsanor.android.messages.data.domain.Make;
import com.jalsanor.android.messages.managers.MakeManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.Map;

public final class MakeHelper$$ExternalSyntheticLambda1 implements Function {
    // 0 looks up the head of a map entry; any other value fetches a make from the API.
    public final int kind;
    public final MakeHelper helper;

    public MakeHelper$$ExternalSyntheticLambda1(MakeHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) obj;
                // The entry's value must be a Long, or the cast throws ClassCastException.
                return helper.mHeadsRepository.find((Long) entry.getValue());
            }
            default: {
                Make make = (Make) obj;
                MakeManager makeManager = helper.mMakeManager;
                String id = make.id;
                ApiService apiService = makeManager.apiService;
                Observable<MakeResponse> makeResponse = apiService.mPhoenixApi.getMake(id);
                ApiService$$ExternalSyntheticLambda2 responseMapper = new ApiService$$ExternalSyntheticLambda2(17);
                ApiService$$ExternalSyntheticLambda5 mapper = new ApiService$$ExternalSyntheticLambda5(responseMapper, 4);
                // The returned observable applies the mapper to each response that the make
                // request emits; nothing is fetched until it is subscribed.
                return new ObservableMap(makeResponse, mapper, 0);
            }
        }
    }
}
