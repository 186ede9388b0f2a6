/*
 * Bundles what is needed to create a make: a short name, a message, a map of Head objects keyed by
 * integer, and two FileUploadResult images.
 */
package com.jalsanor.android.messages.api.model.user;

import com.jalsanor.android.messages.api.model.upload.FileUploadResult;

import java.util.Map;

public class CreateMakeModel {

    public String shortName;
    public String message;
    public Map<Integer, Head> castings;
    public FileUploadResult thumb;
    public FileUploadResult shareThumb;

    public CreateMakeModel(String shortName, String message, Map<Integer, Head> castings, FileUploadResult thumb, FileUploadResult shareThumb) {
        this.shortName = shortName;
        this.message = message;
        this.castings = castings;
        this.thumb = thumb;
        this.shareThumb = shareThumb;
    }
}
