/*
 * Holds the S3 object key of one file.
 */
package com.jalsanor.android.messages.api.model.user;

public class FileAsset {

    public String s3Key;

    public FileAsset(String s3Key) {
        this.s3Key = s3Key;
    }
}
