/*
 * Wraps an uploaded file's key and exposes it as a JSON object with a single "s3_key" property.
 */
package com.jalsanor.android.messages.api.model.upload;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@Keep
public class FileUploadResult {
    public String key;

    public FileUploadResult(String key) {
        this.key = key;
    }

    public JsonElement toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("s3_key", key);
        return json;
    }
}
