/*
 * Fills the debug screen's seven text views from seven LiveData values on its view model and keeps
 * observing them. Each LiveData has its own dirty bit: 0x1 environment, 0x2 version, 0x4 launch
 * web app, 0x8 search type, 0x10 monthly, 0x20 yearly and 0x40 registration flow. The matching
 * onChange method sets that bit when onFieldChange gets local id 0 to 6. setViewModel sets 0x80
 * and construction or invalidateAll sets 0x100; both are in every mask, so either refreshes all
 * seven views. executeBindings takes and clears the flags, reads only the values whose bits are
 * set, and writes only the matching views.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.R;
import com.jalsanor.app.ui.debug.ShakeNBakeActivityViewModel;
import com.jalsanor.app.data.RegistrationFlow;
import com.jalsanor.app.data.SearchType;
import com.jalsanor.app.data.SubscriptionMonthly;
import com.jalsanor.app.data.SubscriptionYearly;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ActivityShakeNBakeBindingImpl extends ActivityShakeNBakeBinding {

    /**
     * Views located by id take slots 8 to 15; slots 0 to 7 hold the root ScrollView and the tagged
     * text views.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The registration flow, search type, monthly and yearly texts from slots 3 to 6; the base
     * class has no handle for them, so this subclass keeps them.
     */
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.min_version_container, 8);
        sViewsWithIds.put(R.id.exception_btn, 9);
        sViewsWithIds.put(R.id.environment_container, 10);
        sViewsWithIds.put(R.id.registration_flow_container, 11);
        sViewsWithIds.put(R.id.search_type_container, 12);
        sViewsWithIds.put(R.id.subscription_monthly_container, 13);
        sViewsWithIds.put(R.id.subscription_yearly_container, 14);
        sViewsWithIds.put(R.id.launch_web_app_container, 15);
    }

    public ActivityShakeNBakeBindingImpl(View _root) {
        // Sixteen slots: 0 to 7 found by tag and 8 to 15 from sViewsWithIds.
        this(_root, ViewDataBinding.mapBindings(_root, 16, null, sViewsWithIds));
    }

    private ActivityShakeNBakeBindingImpl(View _root, Object[] _boundVars) {
        // Passes the slots in the base constructor's order: environment container 10, environment
        // value 2, launch web app container 15, its value 7, the four row containers 11 to 14 and
        // version value 1. Slots 8 and 9 are located but kept in no field.
        super(null, _root, (LinearLayout) _boundVars[10], (TextView) _boundVars[2], (LinearLayout) _boundVars[15], (TextView) _boundVars[7], (LinearLayout) _boundVars[11], (LinearLayout) _boundVars[12], (LinearLayout) _boundVars[13], (LinearLayout) _boundVars[14], (TextView) _boundVars[1]);
        // -1 sets every bit while the fields are assigned; the lock block below narrows it to
        // 0x100 for the first pass.
        this.mDirtyFlags = -1L;
        this.environmentValue.setTag(null);
        this.launchWebappValue.setTag(null);
        ((ScrollView) _boundVars[0]).setTag(null);
        this.mboundView3 = (TextView) _boundVars[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) _boundVars[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) _boundVars[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) _boundVars[6];
        this.mboundView6.setTag(null);
        this.versionValue.setTag(null);
        setRootTag(_root);
        synchronized (this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a LiveData change that lands
        // during this pass sets a fresh bit for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each value stays null unless its block below runs, which does no harm because a view is
        // only written when the same mask matched.
        String _yEnvironmentLiveDataValue = null;
        String _yVersionLiveDataValue = null;
        String _yLaunchWebAppLiveDataValue = null;
        String _ySearchTypeLiveDataValue = null;
        String _yMonthlySubLiveDataValue = null;
        String _yYearlySubLiveDataValue = null;
        String _yRegistrationFlowLiveDataValue = null;
        MutableLiveData _yEnvironmentLiveData = null;
        MutableLiveData _yVersionLiveData = null;
        MutableLiveData _yLaunchWebAppLiveData = null;
        MutableLiveData _ySearchTypeLiveData = null;
        MutableLiveData _yMonthlySubLiveData = null;
        MutableLiveData _yYearlySubLiveData = null;
        MutableLiveData _yRegistrationFlowLiveData = null;
        // Read once, so the whole pass works from one view model even if setViewModel runs in the
        // meantime.
        ShakeNBakeActivityViewModel _yViewModel = this.mViewModel;

        // 0x1ff is the union of all nine bits, so the reads are skipped only when none of them is
        // set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the environment bit plus the view model and full refresh bits. Example:
            // setViewModel alone leaves 0x80, and 0x80 & 0x181 is 0x80, so this block runs; a
            // version change alone leaves 0x2, and 0x2 & 0x181 is 0, so it is skipped.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._environmentLiveData
                        _yEnvironmentLiveData = _yViewModel._environmentLiveData;
                    }
                    // Points slot 0 at the current LiveData, so a new view model's LiveData is
                    // observed and a null one drops the old observer; its changes then arrive as
                    // onFieldChange case 0.
                    updateLiveDataRegistration(0, _yEnvironmentLiveData);
                if (_yEnvironmentLiveData != null) {
                    // A null value is passed on as null text.
                    _yEnvironmentLiveDataValue = (String) _yEnvironmentLiveData.getValue();
                }
            }

            // 0x182 adds the version bit 0x2 to the shared 0x180 bits.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._versionLiveData
                        _yVersionLiveData = _yViewModel._versionLiveData;
                    }
                    updateLiveDataRegistration(1, _yVersionLiveData);
                if (_yVersionLiveData != null) {
                    _yVersionLiveDataValue = (String) _yVersionLiveData.getValue();
                }
            }

            // 0x184 adds the launch web app bit 0x4 to the shared bits.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._launchWebAppLiveData
                        _yLaunchWebAppLiveData = _yViewModel._launchWebAppLiveData;
                    }
                    updateLiveDataRegistration(2, _yLaunchWebAppLiveData);
                if (_yLaunchWebAppLiveData != null) {
                    _yLaunchWebAppLiveDataValue = (String) _yLaunchWebAppLiveData.getValue();
                }
            }

            // 0x188 is the search type bit 0x8 plus the shared bits.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._searchTypeLiveData; its value is shown by name
                        _ySearchTypeLiveData = _yViewModel._searchTypeLiveData;
                    }
                    updateLiveDataRegistration(3, _ySearchTypeLiveData);
                if (_ySearchTypeLiveData != null) {
                    // A null SearchType becomes null text instead of failing on the field read.
                    SearchType type = (SearchType) _ySearchTypeLiveData.getValue();
                    _ySearchTypeLiveDataValue = type == null ? null : type.value;
                }
            }

            // 0x190 adds the monthly subscription bit 0x10 to the shared bits.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._monthlySubLiveData; its value is shown by name
                        _yMonthlySubLiveData = _yViewModel._monthlySubLiveData;
                    }
                    updateLiveDataRegistration(4, _yMonthlySubLiveData);
                if (_yMonthlySubLiveData != null) {
                    SubscriptionMonthly monthly = (SubscriptionMonthly) _yMonthlySubLiveData.getValue();
                    // A null SubscriptionMonthly becomes null text.
                    _yMonthlySubLiveDataValue = monthly == null ? null : monthly.value;
                }
            }

            // 0x1a0 adds the yearly bit 0x20 to the shared bits.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._yearlySubLiveData; its value is shown by name
                        _yYearlySubLiveData = _yViewModel._yearlySubLiveData;
                    }
                    updateLiveDataRegistration(5, _yYearlySubLiveData);
                if (_yYearlySubLiveData != null) {
                    SubscriptionYearly yearly = (SubscriptionYearly) _yYearlySubLiveData.getValue();
                    _yYearlySubLiveDataValue = yearly == null ? null : yearly.value;
                }
            }

            // 0x1c0 adds the registration flow bit 0x40 to the shared bits.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (_yViewModel != null) {
                        // read _yViewModel._registrationFlowLiveData; its value is shown by name
                        _yRegistrationFlowLiveData = _yViewModel._registrationFlowLiveData;
                    }
                    updateLiveDataRegistration(6, _yRegistrationFlowLiveData);
                if (_yRegistrationFlowLiveData != null) {
                    RegistrationFlow flow = (RegistrationFlow) _yRegistrationFlowLiveData.getValue();
                    _yRegistrationFlowLiveDataValue = flow == null ? null : flow.value;
                }
            }
        }

        // The writes use the same masks as the reads, so each view is set only from a value
        // computed in this pass; their order differs from the reads, but no write depends on
        // another.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.environmentValue, _yEnvironmentLiveDataValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.launchWebappValue, _yLaunchWebAppLiveDataValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, _yRegistrationFlowLiveDataValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, _ySearchTypeLiveDataValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, _yMonthlySubLiveDataValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, _yYearlySubLiveDataValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.versionValue, _yVersionLiveDataValue);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x100 is set by no field change, so it marks a full refresh; it replaces the
                // flags rather than adding to them because it already matches every mask.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id; the view model is accepted only through setViewModel.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // 0x80 is the view model bit, shared by every mask in executeBindings.
    @Override
    public final void setViewModel(ShakeNBakeActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags are checked, as it holds no included bindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local ids 0 to 6 are the slots given to updateLiveDataRegistration in executeBindings; any
     * other id reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnvironmentLiveData((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelVersionLiveData((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelLaunchWebAppLiveData((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelSearchTypeLiveData((LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelMonthlySubLiveData((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelYearlySubLiveData((LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelRegistrationFlowLiveData((LiveData) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole observed value
    private boolean onChangeViewModelEnvironmentLiveData(LiveData ViewModelEnvironmentLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Returning false means no bit was set and no rebind is asked for.
        return false;
    }
    /**
     * Marks only the version bit, so the next pass rereads and rewrites just versionValue.
     */
    private boolean onChangeViewModelVersionLiveData(LiveData ViewModelVersionLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes launchWebappValue alone.
     */
    private boolean onChangeViewModelLaunchWebAppLiveData(LiveData ViewModelLaunchWebAppLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is read back by the 0x188 masks to refresh mboundView4.
     */
    private boolean onChangeViewModelSearchTypeLiveData(LiveData ViewModelSearchTypeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is read back by the 0x190 masks to refresh mboundView5.
     */
    private boolean onChangeViewModelMonthlySubLiveData(LiveData ViewModelMonthlySubLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is read back by the 0x1a0 masks to refresh mboundView6.
     */
    private boolean onChangeViewModelYearlySubLiveData(LiveData ViewModelYearlySubLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is read back by the 0x1c0 masks to refresh mboundView3.
     */
    private boolean onChangeViewModelRegistrationFlowLiveData(LiveData ViewModelRegistrationFlowLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
