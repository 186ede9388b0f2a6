/*
 * Discards every throwable Glide's executor reports, since handle does nothing.
 */
package com.jalsanor.android.messages.config;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

public final class GlideUncaughtThrowableStrategy implements GlideExecutor.UncaughtThrowableStrategy {

    @Override
    public void handle(Throwable t) {}
}
