package com.jalsanor.android.messages.config;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.work.Constraints$$ExternalSyntheticOutline0;

import com.google.common.collect.RegularImmutableMap;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;
import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

/**
 * Factory for ViewModels, backed either by a map of Dagger providers or by a single creator function.
 * */
public final class DaggerViewModelFactory implements ViewModelProvider$Factory {
    /**
     * 0 means viewModelsMap maps classes to Providers. Any other id means it is a Function0 that
     * builds one ViewModel whatever class is requested.
     */
    public final int $r8$classId;
    public final Object viewModelsMap;

    public DaggerViewModelFactory(Object viewModelsMap, int classId) {
        this.$r8$classId = classId;
        this.viewModelsMap = viewModelsMap;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (this.$r8$classId) {
            case 0: {
                RegularImmutableMap map = (RegularImmutableMap) this.viewModelsMap;
                Provider creator = (Provider) map.get(modelClass);
                // Exact key first. The fallback takes the first entry whose key is modelClass or a
                // subclass of it, in map iteration order. If two registered subclasses match,
                // registration order decides which one is built.
                if (creator == null) {
                    // Fall back to the first registered class the requested class is assignable from
                    Iterator iterator = map.entrySet().iterator();
                    Object candidate;
                    while (true) {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                        if (modelClass.isAssignableFrom((Class) ((Map.Entry) candidate).getKey())) {
                            break;
                        }
                    }
                    Map.Entry entry = (Map.Entry) candidate;
                    creator = entry != null ? (Provider) entry.getValue() : null;
                    if (creator == null) {
                        // With no match, this passes on the "unknown model class" message and ends
                        // in null, not a ViewModel.
                        _UtilJvmKt$$ExternalSyntheticLambda0.m(Constraints$$ExternalSyntheticOutline0.m(modelClass, "unknown model class "));
                        return null;
                    }
                }
                // An exception thrown while building the ViewModel is handed off, and null is
                // returned instead.
                try {
                    Object vm = creator.get();
                    return (ViewModel) vm;
                } catch (Exception e) {
                    HttpUrl$$ExternalSyntheticBUOutline0.m(e);
                    return null;
                }
            }
            default:
                // The requested class is never checked here, so this branch always returns
                // whatever the function builds.
                return (ViewModel) ((Function0) this.viewModelsMap).invoke();
        }
    }
}
