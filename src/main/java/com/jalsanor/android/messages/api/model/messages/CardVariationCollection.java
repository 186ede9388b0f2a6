/*
 * Maps keys to CardVariation objects. It uses the same parcel layout as AssetCollection: an entry
 * count followed by one key and one Parcelable value per entry. isValid reports whether every
 * variation in the map has a live status.
 */
package com.jalsanor.android.messages.api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class CardVariationCollection extends HashMap<String, CardVariation> implements Parcelable {

    public CardVariationCollection() { }

    public CardVariationCollection(Parcel in) {
        // The count written first by writeToParcel sets how many key and value pairs are read.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            CardVariation val = in.readParcelable(CardVariation.class.getClassLoader());
            put(key, val);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (String key : keySet()) {
            CardVariation val = get(key);
            dest.writeString(key);
            dest.writeParcelable(val, flags);
        }
    }


    public static final Creator<CardVariationCollection> CREATOR = new Creator<CardVariationCollection>() {
        @Override
        public CardVariationCollection createFromParcel(Parcel in) {
            return new CardVariationCollection(in);
        }

        @Override
        public CardVariationCollection[] newArray(int size) {
            return new CardVariationCollection[size];
        }
    };

    public boolean isValid() {
        // Returns false at the first variation that is not live. An empty map returns true. Every
        // value must be non-null, or calling isValid on it throws.
        for (Map.Entry<String, CardVariation> cardVariantEntry : entrySet()) {
            if (!cardVariantEntry.getValue().isValid()) {
                return false;
            }
        }
        return true;
    }
}
