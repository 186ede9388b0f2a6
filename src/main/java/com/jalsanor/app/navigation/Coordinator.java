package com.jalsanor.app.navigation;

import androidx.compose.ui.graphics.AndroidPaint;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;

import io.reactivex.Observable;

import kotlinx.serialization.json.JsonObjectBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Holds navigation collaborators as untyped fields; subclasses supply start behaviour and share.
 */
public abstract class Coordinator {
    @NotNull
    public final Object featureNavigator;
    public Object navController;
    public Object activity;
    public Object fragment;

    public Coordinator(FragmentActivity featureNavigator, ApplicationPreferences navController,
            MakeBitmapCache activity, CallbackManager fragment) {
        this.featureNavigator = featureNavigator;
        this.navController = navController;
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * This constructor leaves navController, activity and fragment null.
     */
    public Coordinator(@NotNull JsonObjectBuilder featureNavigator) {

        this.featureNavigator = featureNavigator;

    }

    public abstract void onStart();
    public abstract Observable share(AndroidPaint it);
}
