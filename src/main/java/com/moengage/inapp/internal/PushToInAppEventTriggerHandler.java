/*
 * Works with push-triggered in-app campaigns held in the in-app cache. Static helpers search the
 * cache's map from source push id to campaign lists, to find a campaign or its source push.
 * Another static helper picks which active campaigns should be dismissed for an incoming one. The
 * instance method clears the cache's single active entry with compare-and-set, so a value written
 * concurrently by another thread is not wiped.
 */
package com.moengage.inapp.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.impl.utils.StatusRunnable$$ExternalSyntheticLambda0;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.inapp.internal.model.meta.InAppCampaign;
import com.moengage.inapp.internal.model.pushtoinapp.ActivePushToInApp;
import com.moengage.inapp.internal.repository.InAppCache;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

public final class PushToInAppEventTriggerHandler {
    public final SdkInstance sdkInstance;

    public PushToInAppEventTriggerHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    @NonNull
    public static Set<String> campaignsToDismissForIncomingPushToInApp$inapp(@NonNull InAppCampaign incomingCampaign,
            @NonNull ArrayList<ActivePushToInApp> activePushToInAppList) {
        // An empty list returns the shared empty set at once, before any filter is built.
        if (activePushToInAppList.isEmpty()) return (Set) EmptySet.INSTANCE;

        String priorityCampaignId = incomingCampaign.campaignMeta.campaignId;
        // Both filters are lazy, so the list is walked only as the iterator below advances. An
        // item is kept only if it passes both predicates, which are built from the incoming
        // campaign's id and from the campaign itself.
        Sequence<ActivePushToInApp> activeCampaignsToDismiss = SequencesKt.filter(SequencesKt.filter(
                CollectionsKt.asSequence(activePushToInAppList), new StatusRunnable$$ExternalSyntheticLambda0(priorityCampaignId, 27)), new HttpClient$$ExternalSyntheticLambda0(incomingCampaign, 11));

        Iterator<ActivePushToInApp> iterator = activeCampaignsToDismiss.iterator();
        if (iterator.hasNext()) {
            String campaignId = iterator.next().campaignId;
            // A single match returns a one-element set without allocating. With two or more
            // matches, the ids go into a LinkedHashSet, which keeps first-seen order and drops
            // duplicate ids.
            if (!iterator.hasNext()) return SetsKt.setOf(campaignId);

            LinkedHashSet<String> campaignIdList = new LinkedHashSet<>();
            campaignIdList.add(campaignId);
            do {
                campaignIdList.add(iterator.next().campaignId);
            } while (iterator.hasNext());
            return campaignIdList;
        }
        return (Set) EmptySet.INSTANCE;
    }

    @Nullable
    public static InAppCampaign findPushToInAppCampaign(@NonNull InAppCache cache,
            @NonNull final String campaignId) {
        // Sequence of the campaign lists stored per source push
        Sequence<List<InAppCampaign>> sequence = CollectionsKt.asSequence(cache.pushToInAppCampaigns.values());

        // Flatten the sequence into a sequence of InAppCampaign objects
        Sequence<InAppCampaign> campaigns = SequencesKt.flatten$SequencesKt__SequencesKt(sequence, new InstantKt$$ExternalSyntheticLambda0(22));
        // Returns the first campaign, in map iteration order, whose id equals campaignId. Returns
        // null when none matches or the map is empty.
        return SequencesKt.firstOrNull(campaigns,
                new Function1<InAppCampaign, Boolean>() {
                    @NonNull
                    public Boolean invoke(@NonNull InAppCampaign inAppCampaign) {
                        return inAppCampaign.campaignMeta.campaignId.equals(campaignId);
                    }
                });
    }

    @Nullable
    public static String getSourcePushId(@NonNull InAppCache cache, @NonNull final String campaignId) {
        // Iterate through all entries of the Map
        for (Map.Entry<String, List<InAppCampaign>> entry : cache.pushToInAppCampaigns.entrySet()) {
            String sourcePushId = entry.getKey(); // Get the key (sourcePushId)
            List<InAppCampaign> campaigns = entry.getValue(); // Get the list of InAppCampaign

            // Check if any campaign in the list matches the given campaignId
            for (InAppCampaign campaign : campaigns) {
                // Stops at the first match. If the same campaign id sits under two source pushes,
                // the one met first in the map's iteration wins.
                if (campaign.campaignMeta.campaignId.equals(campaignId)) return sourcePushId;
            }
        }
        return null;
    }

    /**
     * @param campaignId Id of the campaign to be released
     * @return true if the campaign was active and released
     */
    public boolean releaseActivePushToInAppIfMatches$inapp(@NonNull String campaignId) {
        InAppCache cache = InAppInstanceProvider.getCacheForInstance$inapp(this.sdkInstance);
        AtomicReference<ActivePushToInApp> reference = cache.activePushToInApp;
        ActivePushToInApp activePushToInApp = reference.get();

        // Only an active entry with a matching campaign id is cleared. A null or different active
        // entry leaves the cache unchanged and returns false.
        if (activePushToInApp != null && activePushToInApp.campaignId.equals(campaignId)) {
            do {
                // compareAndSet clears the reference only if it still holds the exact object read
                // above. If another thread swapped it in between, the loop re-reads and returns
                // false once a different object is held.
                boolean wasSet = reference.compareAndSet(activePushToInApp, null);
                if (wasSet) return true;
            } while (reference.get() == activePushToInApp);
        }
        return false;
    }
}
