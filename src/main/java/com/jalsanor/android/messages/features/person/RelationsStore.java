/*
 * Keeps relation flags in a private SharedPreferences file named "relations" and exposes two
 * Boolean LiveData streams for the new and hidden states. Reads go straight to the preferences, so
 * a flag reflects whatever was last written under that relation's key.
 */
package com.jalsanor.android.messages.features.person;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.utilities.JJLog;

public final class RelationsStore {

    private static final String TAG = JJLog.getNormalizedTag("RelationsStore");

    @NonNull
    public final MutableLiveData<Boolean> _isNewObservable = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<Boolean> _isHiddenObservable = new MutableLiveData<>();

    @NonNull public final SharedPreferences prefs;

    public RelationsStore(@NonNull Context context) {
        // MODE_PRIVATE limits the "relations" file to this app.
        this.prefs = context.getSharedPreferences("relations", Context.MODE_PRIVATE);
    }

    /**
     * Handed out as read-only LiveData, so callers can observe it but cannot post; posting goes
     * through the public mutable field.
     */
    @NonNull
    public LiveData<Boolean> getIsNewObservable() {
        return _isNewObservable;
    }

    @NonNull
    public LiveData<Boolean> getIsHiddenObservable() {
        return _isHiddenObservable;
    }

    /**
     * The flag is kept per relation, e.g. "mother_is_new"; when it has never been written this
     * returns true.
     */
    public boolean isNew(@NonNull String id) {
        return prefs.getBoolean(id + "_is_new", true);
    }
}
