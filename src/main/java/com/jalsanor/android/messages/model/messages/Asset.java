/*
 * Model for one media asset read from JSON and passed between components as a Parcel, holding two
 * URLs and optional dimensions.
 */
package com.jalsanor.android.messages.model.messages;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Asset implements Parcelable, Serializable
{
    @SerializedName("directUrl")
    private String directUrl;

    @SerializedName("cdnUrl")
    private String cdnUrl;

    @SerializedName("dimensions")
    @Nullable
    private Dimensions dimensions;

    public Asset() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them (directUrl, cdnUrl, dimensions).
     * Changing one side without the other corrupts the read.
     */
    protected Asset(Parcel in) {
        directUrl = in.readString();
        cdnUrl = in.readString();
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
    }

    /**
     * True only when both URLs are non-empty and dimensions are present. A null or empty string
     * counts as missing.
     */
    public boolean everythingFilled() {
        return !TextUtils.isEmpty(directUrl) && !TextUtils.isEmpty(cdnUrl) && dimensions != null;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public Integer getHeight() {
        return dimensions != null ? dimensions.getHeight() : null ;
    }

    /**
     * Width divided by height as floats; for example, 1920 by 1080 gives about 1.78. It returns -1
     * when either side is missing, and a zero height yields infinity, or NaN when width is zero
     * too.
     */
    public float getRatio() {
        if (getWidth() != null && getHeight() != null) {
            return (float) getWidth() / (float) getHeight();
        }

        // -1 denotes undefined sizes
        return -1f;
    }

    public Integer getWidth() {
        return dimensions != null ? dimensions.getWidth() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directUrl);
        dest.writeString(cdnUrl);
        dest.writeParcelable(dimensions, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
