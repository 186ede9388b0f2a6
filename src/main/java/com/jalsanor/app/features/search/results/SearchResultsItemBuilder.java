/*
 * Turns search-result cards into content items the search screen can show.
 * buildFilteredContentList concatenates the cards of every AlgoliaSearchResult through
 * buildTemplates, which maps each card with buildTemplate and drops cards that yield null.
 * buildTemplate makes a thumbnail and a video asset and turns the card into either a GIF Message
 * or a Card with one variation per cast-count option. buildContentViewState wraps the built items
 * with a head into a ContentViewState.
 */
package com.jalsanor.app.features.search.results;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.content.ContentViewState;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.app.data.domain.AlgoliaSearchResult;
import com.jalsanor.app.data.domain.AssetType;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.data.domain.PreviewableType;
import com.jalsanor.app.data.domain.TemplateGroupType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchResultsItemBuilder {
    @Nullable
    public static ContentItem buildTemplate(@NotNull CastedCard card, @Nullable TemplateGroupType categoryType) {
        AssetType videoAssetType;
        // A card without a preview URL gives null, and buildTemplates leaves it out of the result.
        if (card.getPreviewURL() == null) {
            return null;
        }

        if (categoryType == TemplateGroupType.SY_VIDEO) {
            videoAssetType = AssetType.VIDEO;
        } else {
            videoAssetType = AssetType.VIDEO;
        }

        // The thumbnail comes from the preview URL at the thumbnail type's default size.
        Asset thumbnail = new Asset(card.getPreviewURL(), AssetType.THUMBNAIL.getDefaultSize());

        Asset video;
        // For GIF previews the GIF URL fills the "video" slot, and other cards use the mobile
        // video URL; both use the video default size.
        if (card.getPreviewableType() == PreviewableType.GIF) {
            video = new Asset(card.getPreviewGIFURL(), AssetType.VIDEO.getDefaultSize());
        } else {
            video = new Asset(card.getMobileVideoURL(), AssetType.VIDEO.getDefaultSize());
        }

        // One collection instance is shared by every variation and by the returned item, so
        // changing it later changes all of them.
        AssetCollection assets = new AssetCollection();
        assets.put("thumbnail", thumbnail);
        assets.put("video", video);

        if (card.getPreviewableType() == PreviewableType.GIF) {
            // GIF cards become a Message of type SY_GIF, stamped with the current time.
            return new Message(card.getObjectID(), card.getName(), card.getSlug(), "messages", assets, new Date(), true,
                    ContentType.SY_GIF);
        } else {
            CardVariationCollection card_variations = new CardVariationCollection();
            // One variation per cast option, keyed by its decimal string: options 1 and 3 give
            // keys "1" and "3". If there are no options, the collection stays empty.
            for (int option : card.getCastNumOptions()) {
                String key = String.valueOf(option);
                CardVariation variation = new CardVariation();
                // Each variation gets the card's full option list, its slug and the shared assets.
                variation.setCastCount(card.getCastNumOptions());
                variation.setShortName(card.getSlug());
                variation.setAssets(assets);
                card_variations.put(key, variation);
            }
            // Other cards become a Card, stamped with the current time, that carries the
            // variations, the shared assets, the "mp4" format and the VIDEO asset type.
            return new Card(card.getObjectID(), "", true, card.getName(),
                    card.getSlug(), new Date(), card_variations, assets,
                    card.getCastNumOptions(), true, card.getPremium(), card.getType(), "mp4", "",
                    AssetType.VIDEO);
        }
    }

    /**
     * The state of one finished search: its templates cast with the default head, nothing more to
     * load and no error.
     */
    public final ContentViewState buildContentViewState(List<CastedCard> cards, Head head) {
        return new ContentViewState(buildTemplates(cards, null), head, false, false, true, null, null);
    }

    public static ArrayList<ContentItem> buildTemplates(List<CastedCard> list, TemplateGroupType categoryType) {
        ArrayList<ContentItem> templates = new ArrayList<ContentItem>();

        // The order of the input is kept, and an empty list gives an empty result.
        for (CastedCard algoliaCard : list) {
            ContentItem template = buildTemplate(algoliaCard, categoryType);
            if (template != null) templates.add(template);
        }

        return templates;
    }

    public static ArrayList<ContentItem> buildFilteredContentList(@NotNull List<AlgoliaSearchResult> results,
                                           @Nullable TemplateGroupType categoryType) {

        ArrayList<ContentItem> filteredItemList = new ArrayList<ContentItem>();

        // The items of each result are appended in turn, so the output follows result order and
        // then card order.
        for (AlgoliaSearchResult algoliaSearchResult : results) {
            CollectionsKt.addAll(filteredItemList, buildTemplates(algoliaSearchResult.getResults(),
                                                                                        categoryType));
        }

        return filteredItemList;

    }
}
