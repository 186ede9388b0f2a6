/*
 * Reads a make response whose fields sit under a data object; when Gson is set to honour Expose,
 * only the annotated fields are mapped. Each getter returns null when data is missing instead of
 * throwing.
 */
package com.jalsanor.android.messages.networking.response;

import com.google.gson.annotations.Expose;

public class MakeResponse
{
    @Expose private ResponseData data;

    public String getExternalKey() { return data == null ? null : data.externalKey; }

    public String getStatus() { return data == null ? null : data.status; }

    public String getViewUrl()
    {
        return data == null ? null : data.viewUrl;
    }

    private class ResponseData
    {
        @Expose private String externalKey;
        @Expose private String status;
        @Expose private String viewUrl;
    }
}
