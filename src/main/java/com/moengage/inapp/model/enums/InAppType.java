/*
 * Marks an in-app as one of two kinds: NATIVE or HTML.
 */
package com.moengage.inapp.model.enums;

public enum InAppType {
    NATIVE, HTML
}
