/*
 * Maps asset role keys such as "thumbnail" or "video" to Asset objects, and adds named getters for
 * fixed keys. It is parcelled as an entry count followed by key and value pairs, and the Parcel
 * constructor reads them back in that shape.
 */
package com.jalsanor.android.messages.api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class AssetCollection extends HashMap<String, Asset> implements Parcelable {

    public AssetCollection() { }

    public AssetCollection(Parcel in) {
        // The count written first by writeToParcel tells the loop how many pairs follow.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            Asset val = in.readParcelable(Asset.class.getClassLoader());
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
        // HashMap iteration order is unspecified, but each value is written right after its own
        // key, so the pairs rebuild correctly in any order.
        for (String key : keySet()) {
            Asset val = get(key);
            dest.writeString(key);
            dest.writeParcelable(val, flags);
        }
    }

    public Asset getThumbnail() {
        return get("thumbnail");
    }

    public Asset getCastingThumbnail() {
        return get("castingThumb");
    }

    public Asset getVideo() {
        // Falls back to "videoV1" only when "video" is absent or maps to null.
        Asset asset = get("video");
        if (asset != null)
            return asset;

        return get("videoV1");
    }

    public Asset getBundle() {
        return get("bundleV0");
    }

    public static final Creator<AssetCollection> CREATOR = new Creator<AssetCollection>() {
        @Override
        public AssetCollection createFromParcel(Parcel in) {
            return new AssetCollection(in);
        }

        @Override
        public AssetCollection[] newArray(int size) {
            return new AssetCollection[size];
        }
    };
}
