/*
 * References a file by s3Key, or through the deprecated fileName and image pair; each constructor
 * fills only its own fields and leaves the others null.
 */
package com.jalsanor.android.messages.model.user;

public class FileAsset {
    public String s3Key;

    @Deprecated
    public String fileName;

    @Deprecated
    public String image;

    public FileAsset(String s3Key) {
        this.s3Key = s3Key;
    }

    @Deprecated
    public FileAsset(String fileName, String image) {
        this.fileName = fileName;
        this.image = image;
    }
}
