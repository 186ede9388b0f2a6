package com.jalsanor.android.messages.managers;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Holds the collaborators that its lambdas use to post local-only heads and log their creation.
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
}
