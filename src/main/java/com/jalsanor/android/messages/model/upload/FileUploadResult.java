/*
 * Holds the key of an uploaded file and, through toJsonObject, wraps it as a JSON object whose
 * only property is s3_key.
 */
package com.jalsanor.android.messages.model.upload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileUploadResult {
    public String key;

    public FileUploadResult(String key) {
        this.key = key;
    }

    public JsonElement toJsonObject() {
        JsonObject j = new JsonObject();
        j.addProperty("s3_key", key);

        return j;
    }
}
