package com.jalsanor.android.messages.deeplinking;

/**
 * Description of the deeplink for showing search results.
 *
 * @property query A string containing keywords to search by
 */
public final class Deeplink$SearchDeeplink extends Deeplink {

    public final String query;
    public final Long eventId;

    public Deeplink$SearchDeeplink(Long eventId, String query, String searchType) {
        // Always handled, whatever the query. eventId is boxed and may be null.
        super(true);
        this.query = query;
        this.eventId = eventId;
    }
}
