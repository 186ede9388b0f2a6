/*
 * Describes one variation of a card, with its cast counts, short name, assets and status, filled
 * by Gson and carried across components as a Parcelable. getCastCount reduces the cast count list
 * to its largest value. isValid depends only on the status string. Parceling writes and reads
 * castCount, shortName, assets and status in that fixed order.
 */
package com.jalsanor.android.messages.api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class CardVariation implements Parcelable {

    @SerializedName("castCount")
    private List<Integer> castCount;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("assets")
    private AssetCollection assets;
    @SerializedName("status")
    private String status;

    public CardVariation() { }

    public int getCastCount() {
        // Returns the largest entry, starting from 0. For example, [1, 3, 2] gives 3, while an
        // empty list or all-negative values give 0. castCount must be non-null and hold no null
        // elements, or the loop throws when it iterates or unboxes.
        int casts = 0;
        for (int iCastCount: castCount) {
            if (iCastCount > casts) {
                casts = iCastCount;
            }
        }
        return casts;
    }

    public void setCastCount(List<Integer> castCount) {
        this.castCount = castCount;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public AssetCollection getAssets() {
        return assets;
    }

    public void setAssets(AssetCollection assets) {
        this.assets = assets;
    }


    public Boolean isValid() {
        // Comparison is exact and case-sensitive, with the literal on the left, so a null status
        // gives false rather than throwing.
        return "live".equals(status);
    }

    //region Equals and HashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardVariation that = (CardVariation) o;
        return Objects.equals(castCount, that.castCount) &&
                Objects.equals(shortName, that.shortName) &&
                Objects.equals(assets, that.assets) &&
                Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        // status is left out here, so variations differing only in status share a hash code; equal
        // objects still hash equally.
        return Objects.hash(castCount, shortName, assets);
    }

    //endregion

    //region Parcelable

    public CardVariation(Parcel in) {

        // The read order must match writeToParcel: castCount, shortName, assets, status.
        castCount = new ArrayList<>();
        // readList appends into the list it is given, which is why an empty list is created just
        // before.
        in.readList(castCount, Integer.class.getClassLoader());
        shortName = in.readString();
        // AssetCollection reads its own entry count and pairs from this point in the parcel.
        assets = in.readParcelable(AssetCollection.class.getClassLoader());
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(castCount);
        dest.writeString(shortName);
        dest.writeParcelable(assets, flags);
        dest.writeString(status);
    }

    public static final Creator<CardVariation> CREATOR = new Creator<CardVariation>() {
        @Override
        public CardVariation createFromParcel(Parcel in) {
            return new CardVariation(in);
        }

        @Override
        public CardVariation[] newArray(int size) {
            return new CardVariation[size];
        }
    };

    //endregion
}
