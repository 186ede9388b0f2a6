/*
 * Holds a make ready to send: short name, message, integer-keyed heads, and upload results for the
 * thumbnail and the share thumbnail. All fields are public, and the constructor keeps the map
 * reference as given.
 */
package com.jalsanor.android.messages.model.user;

import com.jalsanor.android.messages.model.upload.FileUploadResult;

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
