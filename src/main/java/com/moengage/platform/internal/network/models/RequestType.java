/*
 * Lists the four HTTP methods a request can be sent with.
 */
package com.moengage.platform.internal.network.models;

public enum RequestType {
    GET,
    POST,
    PUT,
    DELETE
}
