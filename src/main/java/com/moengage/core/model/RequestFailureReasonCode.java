/*
 * The reasons a request can fail: feature disabled, SDK state, server, network, parse or unknown.
 */
package com.moengage.core.model;

public enum RequestFailureReasonCode {
    FEATURE_DISABLED,
    SDK_STATE,
    SERVER_ERROR,
    NETWORK_ERROR,
    PARSE_ERROR,
    UNKNOWN_ERROR
}
