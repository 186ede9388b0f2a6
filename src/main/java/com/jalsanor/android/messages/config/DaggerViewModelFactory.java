package com.jalsanor.android.messages.config;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

/**
 * Factory for ViewModels, backed either by a map of Dagger providers or by a single creator function.
 * */
public final class DaggerViewModelFactory implements ViewModelProvider.Factory {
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
                Map map = (Map) this.viewModelsMap;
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
                        // With no match, this throws with the "unknown model class" message.
                        throw new IllegalArgumentException("unknown model class " + modelClass);
                    }
                }
                // An exception thrown while building the ViewModel is rethrown wrapped.
                try {
                    Object vm = creator.get();
                    return (ViewModel) vm;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            default:
                // The requested class is never checked here, so this branch always returns
                // whatever the function builds.
                return (ViewModel) ((Function0) this.viewModelsMap).invoke();
        }
    }
}
