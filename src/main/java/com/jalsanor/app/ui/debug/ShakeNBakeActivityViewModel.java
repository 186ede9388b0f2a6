/*
 * Backs the debug settings screen. On construction it reads each override from shared preferences
 * into its own LiveData, falling back to a default when none is stored. changeRegistrationFlow
 * writes a new registration override back and republishes it. Of the overrides, only the
 * registration flow has a setter method here.
 */
package com.jalsanor.app.ui.debug;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.app.data.RegistrationFlow;
import com.jalsanor.app.data.SearchType;
import com.jalsanor.app.data.SubscriptionMonthly;
import com.jalsanor.app.data.SubscriptionYearly;
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel;

public final class ShakeNBakeActivityViewModel extends BaseViewModel {

    public final MutableLiveData<String> _versionLiveData;
    public final MutableLiveData<String> _environmentLiveData;
    public final MutableLiveData<RegistrationFlow> _registrationFlowLiveData;
    public final MutableLiveData<SearchType> _searchTypeLiveData;
    public final MutableLiveData<SubscriptionMonthly> _monthlySubLiveData;
    public final MutableLiveData<SubscriptionYearly> _yearlySubLiveData;
    public final MutableLiveData<String> _launchWebAppLiveData;

    public final ApplicationPreferences applicationPreferences;

    public ShakeNBakeActivityViewModel(ApplicationPreferences applicationPreferences) {
        this.applicationPreferences = applicationPreferences;

        // The version label is a fixed string, not read from preferences.
        _versionLiveData = new MutableLiveData<>("5.35.1 (4436)");
        SharedPreferences prefs = applicationPreferences.prefs;
        _environmentLiveData = new MutableLiveData<>(prefs.getString("PREFS_ENVIRONMENT_OVERRIDE", "PRODUCTION"));
        // The stored string, or firebaseDefault when none is stored, is the key looked up in
        // RegistrationFlow.map; search type and both subscription overrides follow the same
        // pattern.
        _registrationFlowLiveData = new MutableLiveData<>((RegistrationFlow) RegistrationFlow.map.get(prefs.getString("PREFS_REGISTRATION_LOCATION_OVERRIDE", "firebaseDefault")));
        _searchTypeLiveData = new MutableLiveData<>((SearchType) SearchType.map.get(prefs.getString("PREFS_SEARCH_TYPE_OVERRIDE", "firebaseDefault")));
        _monthlySubLiveData = new MutableLiveData<>((SubscriptionMonthly) SubscriptionMonthly.map.get(prefs.getString("PREFS_SUBSCRIPTION_MONTHLY_OVERRIDE", "firebaseDefault")));
        _yearlySubLiveData = new MutableLiveData<>((SubscriptionYearly) SubscriptionYearly.map.get(prefs.getString("PREFS_SUBSCRIPTION_YEARLY_OVERRIDE", "firebaseDefault")));
        _launchWebAppLiveData = new MutableLiveData<>(prefs.getString("PREFS_LAUNCH_WEB_APP_OVERRIDE", "FirebaseDefault"));
    }

    /**
     * Saves the flow at this index (declaration order, as the debug dialog lists them) as the
     * registration override and shows it.
     */
    public final void changeRegistrationFlow(int index) {
        // An index outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException before
        // anything is saved.
        RegistrationFlow flow = RegistrationFlow.values()[index];
        // It stores flow.value, the string the constructor looks up in RegistrationFlow.map, so a
        // new view model reads this choice back; apply() writes in the background.
        applicationPreferences.prefs.edit().putString("PREFS_REGISTRATION_LOCATION_OVERRIDE", flow.value).apply();
        _registrationFlowLiveData.postValue(flow);
    }
}
