/*
 * Parcelable variant of a card for a given cast count, with its own short name and assets.
 */
package com.jalsanor.android.messages.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardVariation implements Parcelable
{
    @SerializedName("castCount")
    private List<Integer> castCount;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("assets")
    private AssetCollection assets;

    public CardVariation() {
    }

    /**
     * Fields are read in the order writeToParcel writes them. The list is created first because
     * readList fills an existing list.
     */
    protected CardVariation(Parcel in) {
        this.castCount = new ArrayList<>();
        in.readList(castCount, Integer.class.getClassLoader());
        this.shortName = in.readString();
        this.assets = in.readParcelable(AssetCollection.class.getClassLoader());
    }

    public AssetCollection getAssets() {
        return assets;
    }

    /**
     * Returns only the first entry of the castCount list. An empty list throws
     * IndexOutOfBoundsException, and a null list, as when the JSON lacks the key, throws
     * NullPointerException.
     */
    public int getCastCount() {
        return castCount.get(0);
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order castCount, shortName, assets must match the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(castCount);
        dest.writeString(this.shortName);
        dest.writeParcelable(this.assets, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<CardVariation> CREATOR = new Creator<CardVariation>() {
        @Override
        public CardVariation createFromParcel(Parcel source) {
            return new CardVariation(source);
        }

        @Override
        public CardVariation[] newArray(int size) {
            return new CardVariation[size];
        }
    };
}
