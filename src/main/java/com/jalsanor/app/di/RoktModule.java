package com.jalsanor.app.di;

import android.app.Application;

import com.mparticle.MParticleOptions;

/**
 * Provides the options mParticle (and its Rokt kit) starts with.
 */
public final class RoktModule {

    public MParticleOptions provideMParticleOptions(Application application) {
        return MParticleOptions.builder(application).build();
    }
}
