package com.jalsanor.app.data.network.url;

import androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0;
import androidx.work.Constraints$$ExternalSyntheticOutline0;

import okhttp3.internal.IsProbablyUtf8Kt;

/**
 * An environment whose endpoints come from the constructor. JalsanorEnvironmentDetails reads six of
 * these fields and ignores searchUrl and cdnUrl.
 */
public final class JalsanorEnvironment$Custom extends IsProbablyUtf8Kt {

    public final String jalsanorUrl;
    public final String messagesUrl;
    public final String websiteUrl;
    public final String searchUrl;
    public final String cdnUrl;
    public final String algoliaProxyUrl;
    public final String contentfulProxyUrl;
    public final String makeViewURL;

    /**
     * No argument is checked. A null field later makes equals and hashCode throw, because both
     * call methods on every field.
     */
    public JalsanorEnvironment$Custom(String jalsanorUrl, String messagesUrl, String websiteUrl, String searchUrl, String cdnUrl, String algoliaProxyUrl, String contentfulProxyUrl, String makeViewURL) {
        this.jalsanorUrl = jalsanorUrl;
        this.messagesUrl = messagesUrl;
        this.websiteUrl = websiteUrl;
        this.searchUrl = searchUrl;
        this.cdnUrl = cdnUrl;
        this.algoliaProxyUrl = algoliaProxyUrl;
        this.contentfulProxyUrl = contentfulProxyUrl;
        this.makeViewURL = makeViewURL;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalsanorEnvironment$Custom)) {
            return false;
        }
        JalsanorEnvironment$Custom custom = (JalsanorEnvironment$Custom) obj;
        return this.jalsanorUrl.equals(custom.jalsanorUrl) && this.messagesUrl.equals(custom.messagesUrl) && this.websiteUrl.equals(custom.websiteUrl) && this.searchUrl.equals(custom.searchUrl) && this.cdnUrl.equals(custom.cdnUrl) && this.algoliaProxyUrl.equals(custom.algoliaProxyUrl) && this.contentfulProxyUrl.equals(custom.contentfulProxyUrl) && this.makeViewURL.equals(custom.makeViewURL);
    }

    public final int hashCode() {
        // Takes in the same eight fields that equals compares, so equal instances keep equal
        // hashes.
        return this.makeViewURL.hashCode() + Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(this.jalsanorUrl.hashCode() * 31, 31, this.messagesUrl), 31, this.websiteUrl), 31, this.searchUrl), 31, this.cdnUrl), 31, this.algoliaProxyUrl), 31, this.contentfulProxyUrl);
    }

    public final String toString() {
        // Prints all eight fields in declaration order, with each URL shown in full.
        StringBuilder builder = Constraints$$ExternalSyntheticOutline0.m("Custom(jalsanorUrl=", this.jalsanorUrl, ", messagesUrl=", this.messagesUrl, ", websiteUrl=");
        Key$$ExternalSyntheticOutline0.m(builder, this.websiteUrl, ", searchUrl=", this.searchUrl, ", cdnUrl=");
        Key$$ExternalSyntheticOutline0.m(builder, this.cdnUrl, ", algoliaProxyUrl=", this.algoliaProxyUrl, ", contentfulProxyUrl=");
        return Constraints$$ExternalSyntheticOutline0.m(builder, this.contentfulProxyUrl, ", makeViewURL=", this.makeViewURL, ")");
    }
}
