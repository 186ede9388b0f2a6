/*
 * Holds the fields of an upload signature response, each bound by Gson to the JSON key in its
 * SerializedName, while Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.jalsanor.android.messages.model.upload;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FileSignatureModel {

    @SerializedName("acl")
    private String acl;
    @SerializedName("awsaccesskeyid")
    private String awsAccessKeyId;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("key")
    private String key;
    @SerializedName("policy")
    private String policy;
    @SerializedName("signature")
    private String signature;
    @SerializedName("success_action_status")
    private String successActionStatus;
    /**
     * Keys with hyphens and capitals need SerializedName because they cannot be Java field names.
     */
    @SerializedName("Content-Type")
    private String contentType;
    @SerializedName("Cache-Control")
    private String cacheControl;

}
