package com.jalsanor.app.navigation;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a screen's navigation events into the intents the feature navigator builds. The host
 * screen sets activity (or fragment) and, for hosts with a navigation graph, navController.
 */
public abstract class Coordinator<N> {
    @NotNull
    public final N featureNavigator;
    public Object navController;
    public Object activity;
    public Object fragment;

    /**
     * navController, activity and fragment start null.
     */
    public Coordinator(@NotNull N featureNavigator) {
        this.featureNavigator = featureNavigator;
    }

    public abstract void onStart();

    public abstract void onEvent(@NotNull Object event);
}
