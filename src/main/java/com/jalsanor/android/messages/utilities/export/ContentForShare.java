package com.jalsanor.android.messages.utilities.export;

import com.jalsanor.android.messages.event.MakeReadyEvent;

import java.io.File;

/**
 * What a finished export hands to the share processors: the destination code, the format, the
 * exported file (or the web link for WEB_LINK) and the content it was made from.
 */
public final class ContentForShare {
    private final int mDestination;
    private final ExportFormat mFormat;
    private final File mFile;
    private final String mWebLink;
    private final ExportContent mExportContent;

    public ContentForShare(MakeReadyEvent event, ExportContent exportContent) {
        mDestination = event.mDestination;
        mFormat = event.mFormat;
        mFile = event.mFile;
        mWebLink = null;
        mExportContent = exportContent;
    }

    public ContentForShare(String webLink, int destination, ExportContent exportContent) {
        mDestination = destination;
        mFormat = ExportFormat.WEB_LINK;
        mFile = null;
        mWebLink = webLink;
        mExportContent = exportContent;
    }

    public int getDestination() {
        return mDestination;
    }

    public ExportFormat getFormat() {
        return mFormat;
    }

    public File getFile() {
        return mFile;
    }

    public String getWebLink() {
        return mWebLink;
    }

    public ExportContent getExportContent() {
        return mExportContent;
    }

    @Override
    public String toString() {
        return "ContentForShare{destination=" + mDestination + ", format=" + mFormat
                + ", file=" + mFile + ", webLink=" + mWebLink + "}";
    }
}
