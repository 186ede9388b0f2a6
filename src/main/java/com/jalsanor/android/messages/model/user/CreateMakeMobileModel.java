/*
 * Holds a make's inputs before upload: short name, message, integer-keyed heads and a thumbnail
 * bitmap. The constructor stores the map and bitmap as given, without copying, and only getters
 * follow.
 */
package com.jalsanor.android.messages.model.user;

import android.graphics.Bitmap;

import java.util.Map;

public class CreateMakeMobileModel {
    private String mShortName;
    private String mMessage;
    private Map<Integer,Head> mCastings;
    private Bitmap mMakeThumb;

    public CreateMakeMobileModel(String shortName, String message, Map <Integer, Head> castings, Bitmap makeThumb) {

        mShortName = shortName;
        mMessage = message;
        mCastings = castings;
        mMakeThumb = makeThumb;
    }

    public Map<Integer, Head> getCastings() {
        return mCastings;
    }

    public Bitmap getMakeThumb() {
        return mMakeThumb;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getShortName() {
        return mShortName;
    }



}
