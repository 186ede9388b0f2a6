/*
 * Tells whether a search category item is a draft or was sent.
 */
package com.jalsanor.app.features.search.categories;

public enum Source {
    Draft,
    Sent;
}
