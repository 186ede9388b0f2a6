package com.jalsanor.android.messages.deeplinking;

/**
 * Base type for parsed deeplinks. shouldHandle is fixed when the deeplink is built.
 */
public abstract class Deeplink {
    public final boolean shouldHandle;

    public Deeplink(boolean shouldHandle) {
        this.shouldHandle = shouldHandle;
    }

    /**
     * Description of the deeplink for showing search results.
     *
     * @property query A string containing keywords to search by
     */
    public static final class SearchDeeplink extends Deeplink {

        public final String query;
        public final Long eventId;

        public SearchDeeplink(Long eventId, String query, String searchType) {
            // Always handled, whatever the query. eventId is boxed and may be null.
            super(true);
            this.query = query;
            this.eventId = eventId;
        }
    }

    /**
     * Description of the deeplink for displaying a specific content subsection in the app.
     */
    public static final class ContentDeeplink extends Deeplink {
        public final String type;
        public final String shortName;
        public final String container;

        public ContentDeeplink(String type, String shortName, String container, String subcontainer) {
            // Handled only when shortName is non-null and non-empty. For example, "" gives false.
            super(!(shortName == null || shortName.length() == 0));
            this.type = type;
            this.shortName = shortName;
            this.container = container;
        }
    }

    public static final class NoDeeplink extends Deeplink {
        /**
         * Shared instance that is never handled. The public constructor can still create handled
         * copies.
         */
        public static final NoDeeplink INSTANCE = new NoDeeplink(false);

        public NoDeeplink(boolean shouldHandle) {
            super(shouldHandle);
        }
    }
}
