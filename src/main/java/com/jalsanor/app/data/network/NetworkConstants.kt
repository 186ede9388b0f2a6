/*
 * Maps each deployment environment to the base URL of one backend service: content delivery, the
 * main API, messages and search. Each function is a pure lookup with no shared state, so callers
 * pick the environment once and ask for whichever service address they need.
 */
package com.jalsanor.app.data.network

object NetworkConstants {
    fun cdnURLString(environment: JalsanorEnvironment): String = when (environment) {
        JalsanorEnvironment.PRODUCTION -> "https://cdn-prod.app.example"
        JalsanorEnvironment.INTEGRATION -> "https://cdn-int.app.example"
        JalsanorEnvironment.QA -> "https://cdn-qa.app.example"
        JalsanorEnvironment.STAGING -> "https://cdn-stg.app.example"
        // Localhost uses plain HTTP, with the same local address as the API and messages lookups.
        JalsanorEnvironment.LOCALHOST -> "http://localhost:3000"
    }

    fun jalsanorURLString(environment: JalsanorEnvironment): String = when (environment) {
        JalsanorEnvironment.PRODUCTION -> "https://api-prod.app.example"
        JalsanorEnvironment.INTEGRATION -> "https://api-int.app.example"
        JalsanorEnvironment.QA -> "https://api-qa.app.example"
        JalsanorEnvironment.STAGING -> "https://api-stg.app.example"
        JalsanorEnvironment.LOCALHOST -> "http://localhost:3000"
    }

    fun messagesURLString(environment: JalsanorEnvironment): String = when (environment) {
        JalsanorEnvironment.PRODUCTION -> "https://messages.app.example"
        JalsanorEnvironment.INTEGRATION -> "https://messages-int.app.example"
        JalsanorEnvironment.QA -> "https://messages-qa.app.example"
        JalsanorEnvironment.STAGING -> "https://messages-stg.app.example"
        JalsanorEnvironment.LOCALHOST -> "http://localhost:3000"
    }

    /**
     * Only production and QA have their own search host; integration, staging and localhost all
     * fall through to the shared test host in the else branch.
     */
    fun searchAPIURLString(environment: JalsanorEnvironment): String = when (environment) {
        JalsanorEnvironment.PRODUCTION -> "https://search.app.example"
        JalsanorEnvironment.QA -> "https://search.qa-site.example"
        else -> "https://search.test-site.example"
    }
}
