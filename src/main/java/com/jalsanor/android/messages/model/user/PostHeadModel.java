/*
 * Describes a new head upload as a JSON:API "heads" resource whose asset is written by
 * FileAssetSerializer, with the asset wrapping the local file path given to a constructor.
 * remoteId is the resource id and stays null until setRemoteId is called.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.networking.type_adapters.FileAssetSerializer;

@Type("heads")
public class PostHeadModel
{
    @JsonProperty("asset")
    @JsonSerialize(using = FileAssetSerializer.class)
    public FileAsset asset;

    @Id
    String remoteId;

    @JsonGetter
    public String getRemoteId()
    {
        return remoteId;
    }

    @JsonSetter
    public void setRemoteId(String remoteId)
    {
        this.remoteId = remoteId;
    }

    public PostHeadModel(String headFilePath)
    {
        asset = new FileAsset(headFilePath);
    }

    /**
     * Same as the path-only constructor, but it also passes a name into the FileAsset.
     */
    @Deprecated
    public PostHeadModel(String headFilePath, String name)
    {
        asset = new FileAsset(headFilePath, name);
    }

}
