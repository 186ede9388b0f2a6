/*
 * Holds one media asset's direct URL, CDN URL and pixel dimensions. Gson fills it from the JSON
 * names in the annotations, and Android passes it between components as a Parcelable. Width,
 * height and aspect ratio are read from the dimensions and tolerate their absence. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.jalsanor.android.messages.api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class Asset implements Serializable, Parcelable {

    @SerializedName("directUrl")
    private String directUrl;
    @SerializedName("cdnUrl")
    private String cdnUrl;
    @SerializedName("dimensions")
    private Rect dimensions;

    public Asset() { }

    public Asset(String directUrl, Rect dimensions) {
        this.directUrl = directUrl;
        // The CDN URL defaults to the direct URL, so an asset built with a single URL can still
        // pass everythingFilled.
        this.cdnUrl = directUrl;
        this.dimensions = dimensions;
    }

    public Asset(String directUrl, String cdnUrl, Rect dimensions) {
        this.directUrl = directUrl;
        this.cdnUrl = cdnUrl;
        this.dimensions = dimensions;
    }

    //region Equals and HashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Asset)) return false;
        Asset asset = (Asset) o;
        return
            Objects.equals(directUrl, asset.directUrl) &&
            Objects.equals(cdnUrl, asset.cdnUrl) &&
            Objects.equals(dimensions, asset.dimensions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(directUrl, cdnUrl, dimensions);
    }

    //endregion

    public boolean everythingFilled() {
        // TextUtils.isEmpty counts both null and "" as missing, while dimensions only needs to be
        // non-null.
        return
            !TextUtils.isEmpty(directUrl) &&
            !TextUtils.isEmpty(cdnUrl) &&
            dimensions != null;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public Integer getWidth() {
        // Boxed so that a caller can tell "no dimensions" (null) apart from a real size.
        Integer width = null;
        if (dimensions != null)
            width = dimensions.getWidth();

        return width;
    }

    public Integer getHeight() {
        Integer height = null;
        if (dimensions != null)
            height = dimensions.getHeight();

        return height;
    }

    public float getRatio() {
        // -1 is returned when either side is unknown; for example, width 1280 and height 720 give
        // 1280f / 720f ≈ 1.778.
        float ratio = -1;
        if ((getWidth() != null) && (getHeight() != null))
            ratio = (float)getWidth() / (float)getHeight();

        return ratio;
    }

    //region Parcelable

    public Asset(Parcel in) {
        // Order is directUrl, cdnUrl, then dimensions, mirroring writeToParcel.
        directUrl = in.readString();
        cdnUrl = in.readString();
        // Rect's class loader is passed so the nested Parcelable can be recreated.
        dimensions = in.readParcelable(Rect.class.getClassLoader());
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

    //endregion
}
