/*
 * Resolves an environment into the endpoint URLs and the template group name. The constructor
 * tests the environment against each known variant in turn. The four fixed variants supply
 * hard-coded hosts, a custom one supplies its own URLs, and anything else throws. Each branch
 * assigns every final field except the make-view URL, which is collected in a local and set once
 * at the end.
 */
package com.jalsanor.app.data.network.url;

import kotlin.NoWhenBranchMatchedException;

public final class JalsanorEnvironmentDetails {

    /**
     * Every field is final and set once per instance, so the details cannot change after
     * construction.
     */
    public final String algoliaProxyUrl;
    public final String contentfulProxyUrl;
    public final String jalsanorUrl;
    public final String messagesUrl;
    public final String makeViewURL;
    public final String templateGroup;
    public final String websiteUrl;

    public JalsanorEnvironmentDetails(JalsanorEnvironment environment) {
        // Holds the make-view URL chosen by whichever branch runs, so the final field is written
        // in exactly one place.
        String viewUrl;
        // Production is the one fixed variant whose website and make-view URLs use the public www
        // host instead of the static content host.
        if (environment instanceof JalsanorEnvironment.Production) {
            this.jalsanorUrl = "https://origin-prod-phoenix.app.example";
            this.messagesUrl = "https://msgs.app.example";
            this.websiteUrl = "https://www.app.example";
            this.algoliaProxyUrl = "https://prod-algolia.app.example";
            this.contentfulProxyUrl = "https://cf-static-prod-phoenix.app.example";
            this.templateGroup = "TemplateGroup_production";
            viewUrl = "https://www.app.example/view/make";
        } else {
            // In integration, QA and staging, the website and the content proxy share one static
            // host, and the make-view URL is that host plus the view path.
            if (environment instanceof JalsanorEnvironment.Integration) {
                this.jalsanorUrl = "https://origin-int-phoenix.app.example";
                this.messagesUrl = "https://origin-int-messages.app.example";
                this.websiteUrl = "https://cf-static-int-phoenix.app.example";
                this.algoliaProxyUrl = "https://int-algolia.app.example";
                this.contentfulProxyUrl = "https://cf-static-int-phoenix.app.example";
                this.templateGroup = "TemplateGroup_integration";
                viewUrl = "https://cf-static-int-phoenix.app.example/view/make";
            } else {
                if (environment instanceof JalsanorEnvironment.Qa) {
                    this.jalsanorUrl = "https://origin-qa-phoenix.app.example";
                    this.messagesUrl = "https://origin-qa-messages.app.example";
                    this.websiteUrl = "https://cf-static-qa-phoenix.app.example";
                    this.algoliaProxyUrl = "https://qa-algolia.app.example";
                    this.contentfulProxyUrl = "https://cf-static-qa-phoenix.app.example";
                    this.templateGroup = "TemplateGroup_qa";
                    viewUrl = "https://cf-static-qa-phoenix.app.example/view/make";
                } else if (environment instanceof JalsanorEnvironment.Staging) {
                    this.jalsanorUrl = "https://origin-stg-phoenix.app.example";
                    this.messagesUrl = "https://origin-stg-messages.app.example";
                    this.websiteUrl = "https://cf-static-stg-phoenix.app.example";
                    this.algoliaProxyUrl = "https://stg-algolia.app.example";
                    this.contentfulProxyUrl = "https://cf-static-stg-phoenix.app.example";
                    this.templateGroup = "TemplateGroup_staging";
                    viewUrl = "https://cf-static-stg-phoenix.app.example/view/make";
                } else if (environment instanceof JalsanorEnvironment.Custom) {
                    this.jalsanorUrl = ((JalsanorEnvironment.Custom) environment).jalsanorUrl;
                    this.messagesUrl = ((JalsanorEnvironment.Custom) environment).messagesUrl;
                    this.websiteUrl = ((JalsanorEnvironment.Custom) environment).websiteUrl;
                    this.algoliaProxyUrl = ((JalsanorEnvironment.Custom) environment).algoliaProxyUrl;
                    this.contentfulProxyUrl = ((JalsanorEnvironment.Custom) environment).contentfulProxyUrl;
                    this.templateGroup = "TemplateGroup_development";
                    viewUrl = ((JalsanorEnvironment.Custom) environment).makeViewURL;
                } else {
                    // A null environment ends here, so no object is constructed.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        // Every branch that does not throw has set viewUrl by this point.
        this.makeViewURL = viewUrl;
    }
}
