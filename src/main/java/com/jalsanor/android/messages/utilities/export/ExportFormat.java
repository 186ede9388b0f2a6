/*
 * Three export formats, each carrying the MIME type its shared output uses.
 */
package com.jalsanor.android.messages.utilities.export;

public enum ExportFormat {
    GIF("image/gif"),
    VIDEO("video/mp4"),
    WEB_LINK("text/plain");

    public final String mimeType;

    ExportFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
