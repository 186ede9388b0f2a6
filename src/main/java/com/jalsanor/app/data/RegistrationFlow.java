/*
 * Names the registration flow variants and builds a map from each constant's string value to the
 * constant. Text read elsewhere can then be turned back into a constant with a map lookup, which
 * gives null for unknown text.
 */
package com.jalsanor.app.data;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public enum RegistrationFlow {

    FIREBASE_DEFAULT("firebaseDefault"),
    REGISTRATION_POSTSPLASH("registrationPostSplash"),
    REGISTRATION_POSTSPLASHCAROUSEL("registrationPostSplashCarousel"),
    REGISTRATION_PREPAYWALLCAROUSEL("registrationPrePaywallCarousel"),
    REGISTRATION_PREPAYWALL("registrationPrePaywall"),
    REGISTRATION_POSTPREVIEWCAROUSEL("registrationPostPreviewCarousel"),
    REGISTRATION_POSTPREVIEW("registrationPostPreview");


    public static final LinkedHashMap map;
    public final String value;

    static {
        RegistrationFlow[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        // Whatever mapCapacity returns for the seven constants, anything below 16 is raised to 16.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byValue = new LinkedHashMap(mapCapacity);
        for (RegistrationFlow registrationFlow : values) {
            byValue.put(registrationFlow.value, registrationFlow);
        }
        map = byValue;
    }

    RegistrationFlow(String value) {
        this.value = value;
    }
}
