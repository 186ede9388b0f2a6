/*
 * Reads and writes app settings kept in a private SharedPreferences file: head location type,
 * registration flow, the search to run at startup, subscription price tiers, the analytics
 * person-created source and the app version name. Enum values are stored as name strings and
 * turned back into constants with valueOf or a static lookup map. Registration flow and both price
 * tiers read an override key first and fall back to a base key. Every write uses apply(), so it is
 * committed asynchronously.
 */
package com.jalsanor.android.messages.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.features.search.Searchable;
import com.jalsanor.app.data.RegistrationFlow;
import com.jalsanor.app.data.SubscriptionMonthly;
import com.jalsanor.app.data.SubscriptionYearly;

public final class ApplicationPreferences {

    public final SharedPreferences prefs;

    public ApplicationPreferences(Context context) {
        this.prefs = context.getSharedPreferences("JalsaNor.Prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was ever stored; valueOf throws IllegalArgumentException if the
     * stored name matches no constant.
     */
    public HeadLocationType getHeadLocationType() {
        final String name = prefs.getString("head_location", null);
        return name != null ? HeadLocationType.valueOf(name) : null;
    }

    /**
     * The type must be non-null, since name() is called on it.
     */
    public void setHeadLocationType(final HeadLocationType type) {
        prefs.edit().putString("head_location", type.name()).apply();
    }

    /**
     * Resolution runs override key, then base key, then the REGISTRATION_PREPAYWALL constant. For
     * example, with no override stored, "firebaseDefault" is looked up, and if that yields null or
     * FIREBASE_DEFAULT the base key is read.
     */
    public RegistrationFlow getRegistrationFlow() {
        // An override only counts when it is set to a real flow
        RegistrationFlow flow = (RegistrationFlow) RegistrationFlow.map.get(prefs.getString("PREFS_REGISTRATION_LOCATION_OVERRIDE", "firebaseDefault"));
        if (flow == null || flow == RegistrationFlow.FIREBASE_DEFAULT) {
            flow = (RegistrationFlow) RegistrationFlow.map.get(prefs.getString("PREFS_REGISTRATION_LOCATION", "registrationPrePaywall"));
        }

        // Reached with null when the base key holds a string the map does not know.
        return flow != null ?
            flow :
            RegistrationFlow.REGISTRATION_PREPAYWALL;
    }

    /**
     * A null search removes both keys in one edit, so term and source are cleared together;
     * otherwise the query and the source's enum name are written together.
     */
    public void setSearchOnStart(final Searchable.Search search) {
        if (search == null) {
            prefs.edit().remove("JalsaNor.Prefs.SearchTermOnStart").remove("JalsaNor.Prefs.SearchSourceOnStart").apply();
        } else {
            prefs.edit().putString("JalsaNor.Prefs.SearchTermOnStart", search.getQuery()).putString("JalsaNor.Prefs.SearchSourceOnStart", search.getSource().name()).apply();
        }
    }

    /**
     * When the override resolves to DEFAULT the base key is used; any other result, including null
     * for an unknown stored string, is returned as is.
     */
    public SubscriptionYearly getYearlyPriceValue() {
        SubscriptionYearly override = (SubscriptionYearly) SubscriptionYearly.map.get(prefs.getString("PREFS_SUBSCRIPTION_YEARLY_OVERRIDE", "firebaseDefault"));
        if (override == SubscriptionYearly.DEFAULT) {
            return (SubscriptionYearly) SubscriptionYearly.map.get(prefs.getString("PREFS_SUBSCRIPTION_YEARLY", "firebaseDefault"));
        } else {
            return override;
        }
    }

    /**
     * Same override-then-base lookup as getYearlyPriceValue, using the monthly keys and map.
     */
    public SubscriptionMonthly getMonthlyPriceValue() {
        SubscriptionMonthly override = (SubscriptionMonthly) SubscriptionMonthly.map.get(prefs.getString("PREFS_SUBSCRIPTION_MONTHLY_OVERRIDE", "firebaseDefault"));
        if (override == SubscriptionMonthly.DEFAULT) {
            return (SubscriptionMonthly) SubscriptionMonthly.map.get(prefs.getString("PREFS_SUBSCRIPTION_MONTHLY", "firebaseDefault"));
        } else {
            return override;
        }
    }

    /**
     * Returns an empty string when no source has been stored.
     */
    public String getAnalyticsPersonCreatedSource() {
        return prefs.getString("PREF_PERSON_CREATED_SOURCE", "");
    }

    public void setAnalyticsPersonCreatedSource(String value) {
        prefs.edit().putString("PREF_PERSON_CREATED_SOURCE", value).apply();
    }

    public void setAppVersion(String version) {
        prefs.edit().putString("JalsaNor.Prefs.AppVersionName", version).apply();
    }
}
