// Stand-in for lapism SearchView's SearchItem (the library is not served by Maven Central): one
// suggestion, its text and an optional icon resource.
package com.lapism.searchview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SearchItem implements Parcelable {

    private final CharSequence mText;
    private final int mIcon;

    public SearchItem(CharSequence text) {
        this(0, text);
    }

    public SearchItem(int icon, CharSequence text) {
        mIcon = icon;
        mText = text;
    }

    protected SearchItem(Parcel in) {
        mIcon = in.readInt();
        mText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public CharSequence getText() {
        return mText;
    }

    public int getIcon() {
        return mIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIcon);
        TextUtils.writeToParcel(mText, dest, flags);
    }

    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
}
