/*
 * Request body for creating a head from a local file. The constructor wraps the path in a
 * FileAsset, which FileAssetSerializer writes as the "asset" attribute of a JSON:API "heads"
 * resource. remoteId starts null and is filled through setRemoteId.
 */
package com.jalsanor.android.messages.api.model.user;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.networking.type_adapters.FileAssetSerializer;

@Type("heads")
public class PostHeadModel {

    @Id
    String remoteId;

    @JsonProperty("asset")
    @JsonSerialize(using = FileAssetSerializer.class)
    public FileAsset asset;

    public PostHeadModel(String filePath) {
        this.asset = new FileAsset(filePath);
    }

    @JsonGetter
    public String getRemoteId() {
        return remoteId;
    }

    @JsonSetter
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }
}
