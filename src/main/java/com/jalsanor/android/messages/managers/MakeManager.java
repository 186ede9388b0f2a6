package com.jalsanor.android.messages.managers;

import android.graphics.Bitmap;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.upload.PreSignMethod;
import com.jalsanor.android.messages.api.model.user.MakeRequest;
import com.jalsanor.android.messages.api.model.user.PhxMake;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.utilities.JJLog;
import com.singular.sdk.Singular;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.Pair;

/**
 * Creates makes: posts the local-only heads of the casting, uploads the thumbnails and creates the
 * make on the server.
 */
public final class MakeManager {
    public final ApiService apiService;
    public final HeadsRepository headsRepository;
    public final SaveHeadUseCase saveHeadUseCase;
    public final AnalyticsHelper analyticsHelper;

    static {
        JJLog.getNormalizedTag("HeadManager");
    }

    public MakeManager(ApiService apiService, HeadsRepository headsRepository, SaveHeadUseCase saveHeadUseCase, AnalyticsHelper analyticsHelper) {
        this.apiService = apiService;
        this.headsRepository = headsRepository;
        this.saveHeadUseCase = saveHeadUseCase;
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * Heads not on the server yet are posted first, one after the other; the thumbnail, when there
     * is one, is uploaded both as the make's thumb and as its share thumb. Emits the created make.
     */
    public Observable<PhxMake> createCardMake(CardVariation variation, Map<Integer, Head> castings, Bitmap thumbnail) {
        return Observable.fromIterable(castings.entrySet())
                .concatMap(entry -> postIfLocalOnly(entry.getValue()).map(head -> new Pair<>(entry.getKey(), head)))
                .toMap(Pair::getFirst, Pair::getSecond)
                .toObservable()
                .flatMap(postedCastings -> thumbnail == null
                        ? Observable.just(new MakeRequest(variation.getShortName(), null, postedCastings, null, null))
                        : Observable.zip(
                        apiService.uploadFile(saveThumbnail(thumbnail, "make_card_thumb"), PreSignMethod.MakeThumb),
                        apiService.uploadFile(saveThumbnail(thumbnail, "make_card_share_thumb"), PreSignMethod.ShareThumb),
                        (thumb, shareThumb) -> new MakeRequest(variation.getShortName(), null, postedCastings, thumb, shareThumb)))
                .flatMap(apiService::createMake)
                .map(response -> new PhxMake(response.getId(), response.getStatus().name(), response.getTemplate().getId(), response.getTemplate().getTemplateGroupSlug()));
    }

    /**
     * A local-only head is posted and stored under its local id, and its creation is logged; any
     * other head passes through unchanged.
     */
    private Observable<Head> postIfLocalOnly(Head head) {
        if (!head.isLocalOnly()) {
            return Observable.just(head);
        }
        return headsRepository.postHead(head)
                .map(posted -> saveHeadUseCase.saveHead(head, posted))
                .doOnNext(saved -> Singular.event("face_created"));
    }

    private File saveThumbnail(Bitmap thumbnail, String prefix) throws IOException {
        File file = File.createTempFile(prefix, ".png", apiService.application.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
