/*
 * Content card model filled by Gson from API JSON and carried between Android components as a
 * Parcel. The parcel constructor and writeToParcel must list fields in the same order, using -1 as
 * the marker for a missing date or type. isValid decides whether DataSource's filters keep a card:
 * only cards flagged isStarringYou that have a thumbnail pass. Variations are looked up by cast
 * count converted to a string key.
 */
package com.jalsanor.android.messages.model.messages;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Card extends ContentItem {
    private static final String TAG = "Card";

    @SerializedName("id")
    private String id;
    @SerializedName("container")
    private String container;
    @SerializedName("downloadable")
    private boolean downloadable;
    @SerializedName("name")
    private String name;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("updatedAt")
    private Date updatedAt;
    @SerializedName("variations")
    private CardVariationCollection variations;
    @SerializedName("assets")
    private AssetCollection assets;
    @SerializedName("primaryColor")
    private String primaryColor;
    @SerializedName("castCount")
    private List<Integer> castCount;
    @SerializedName("isStarringYou")
    private boolean isStarringYou;
    @SerializedName("premium")
    private boolean premium;
    /**
     * Gson builds cards through the no-arg constructor, so a payload without type keeps UNKNOWN.
     * After a parcel round trip, a null type stays null.
     */
    @SerializedName("type")
    private ContentType type = ContentType.UNKNOWN;

    public Card() {
    }

    protected Card(Parcel in) {
        this.id = in.readString();
        this.container = in.readString();
        this.downloadable = in.readByte() != 0;
        this.name = in.readString();
        this.shortName = in.readString();
        // A stored -1 stands for a null updatedAt, matching the write side.
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.variations = in.readParcelable(CardVariationCollection.class.getClassLoader());
        this.assets = in.readParcelable(AssetCollection.class.getClassLoader());
        this.primaryColor = in.readString();
        // readList appends into an existing list, so one is created first.
        this.castCount = new ArrayList<>();
        in.readList(castCount, Integer.class.getClassLoader());
        this.isStarringYou = in.readByte() != 0;
        this.premium = in.readByte() != 0;
        int ordinal = in.readInt();
        // Ordinal -1 means the writer had a null type. Any other value indexes values(), so
        // ContentType's constant order must match between writer and reader.
        this.type = ordinal != -1 ? ContentType.values()[ordinal] : null;
    }

    public AssetCollection getAssets() {
        return assets;
    }

    /**
     * Converts the count to the map key (2 becomes "2") and returns whatever
     * CardVariationCollection.get gives for it.
     */
    public CardVariation getCardVariation(int castCount) {
        return getVariations().get(String.valueOf(castCount));
    }

    public List<Integer> getCastCount() {
        return castCount;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Parses the color string with Color.parseColor. It returns -1 for null, empty or unparseable
     * input.
     */
    public int getPrimaryColorInt() {
        if (primaryColor == null || primaryColor.isEmpty()) {
            return -1;
        }
        try {
            return Color.parseColor(primaryColor);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    public String getShortName() {
        return shortName;
    }

    public ContentType getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public CardVariationCollection getVariations() {
        return variations;
    }

    @Override
    public boolean isCasted() {
        return isStarringYou;
    }

    /**
     * Inverts the JSON downloadable flag.
     */
    public boolean isDownloadDisabled() {
        return !downloadable;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * A card counts as valid only when isStarringYou is set and its assets include a thumbnail;
     * DataSource's filters drop every card that fails this.
     */
    @Override
    public boolean isValid() {
        return isCasted() &&
                getAssets() != null &&
                getAssets().getThumbnail() != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the parcel constructor, with null updatedAt and null type written as
     * -1. ContentItem's shouldAnimate is not written, so it comes back true after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.container);
        dest.writeByte(this.downloadable ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeParcelable(this.variations, flags);
        dest.writeParcelable(this.assets, flags);
        dest.writeString(this.primaryColor);
        dest.writeList(castCount);
        dest.writeByte(this.isStarringYou ? (byte) 1 : (byte) 0);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    @SuppressWarnings("unused")
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public String toString() {
        return "Card(id=" + this.getId() + ", container=" + this.container + ", downloadable=" + this.downloadable + ", name=" + this.name + ", shortName=" + this.getShortName() + ", updatedAt=" + this.getUpdatedAt() + ", variations=" + this.getVariations() + ", assets=" + this.getAssets() + ", primaryColor=" + this.primaryColor + ", castCount=" + this.getCastCount() + ", isStarringYou=" + this.isStarringYou + ", premium=" + this.isPremium() + ", type=" + this.getType() + ")";
    }
}
