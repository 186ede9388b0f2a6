package com.jalsanor.android.messages.deeplinking;

/**
 * Description of the deeplink for displaying a specific content subsection in the app.
 */
public final class Deeplink$ContentDeeplink extends Deeplink {
    public final String type;
    public final String shortName;
    public final String container;

    public Deeplink$ContentDeeplink(String type, String shortName, String container, String subcontainer) {
        // Handled only when shortName is non-null and non-empty. For example, "" gives false.
        super(!(shortName == null || shortName.length() == 0));
        this.type = type;
        this.shortName = shortName;
        this.container = container;
    }
}
