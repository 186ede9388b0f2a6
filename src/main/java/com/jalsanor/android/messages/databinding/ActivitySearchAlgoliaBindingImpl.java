/*
 * Shows or hides the search categories container from the view model's searchCategoriesVisibility
 * LiveData. Three dirty bits drive it: 0x1 when the LiveData reports a change through
 * onFieldChange, 0x2 when setViewModel runs, and 0x4 from construction or invalidateAll. Any of
 * them makes executeBindings observe the current LiveData and re-read its value. Every read and
 * write of mDirtyFlags happens under the object's lock, so a flag set by an observer or by
 * setViewModel is not lost.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.R;
import com.jalsanor.app.features.search.SearchViewModel;

public final class ActivitySearchAlgoliaBindingImpl extends ActivitySearchAlgoliaBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.searchView, 5);
        sViewsWithIds.put(R.id.appBarDivider, 6);
        sViewsWithIds.put(R.id.search_container, 7);
        sViewsWithIds.put(R.id.current_head, 8);
    }

    public ActivitySearchAlgoliaBindingImpl(View _root) {
        // Locates nine views: slots 2 to 8 by id from sViewsWithIds, with the root in slot 0 and
        // the categories container in slot 1.
        this(_root, ViewDataBinding.mapBindings(_root, 9, null, sViewsWithIds));
    }

    private ActivitySearchAlgoliaBindingImpl(View _root, Object[] _boundVars) {
        super(null, _root, (View) _boundVars[6], (FrameLayout) _boundVars[1], (SearchView) _boundVars[5], (Toolbar) _boundVars[4]);
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers the layout used to locate these views.
        this.categoriesContainer.setTag(null);
        ((FrameLayout) _boundVars[0]).setTag(null);
        setRootTag(_root);
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a change flagged during this
        // pass is kept for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchViewModel _yViewModel = this.mViewModel;
        boolean _yRealVisible = false;
        MutableLiveData<Boolean> _yVisible = null;

        if ((dirtyFlags & 0x7L) != 0) {
            _yVisible = (_yViewModel != null) ? _yViewModel.searchCategoriesVisibility : null;
            // Points observer slot 0 at the current LiveData, or drops it when the view model is
            // null, so later value changes reach onFieldChange case 0.
            updateLiveDataRegistration(0, _yVisible);
            Boolean _yVisibleValue = (_yVisible != null) ? _yVisible.getValue() : null;
            // Unboxing is guarded: a missing view model, LiveData or value each end up as false,
            // which hides the container.
            if (_yVisibleValue != null) {
                _yRealVisible = _yVisibleValue;
            }
            else {
                _yRealVisible = false;
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a value of true gives VISIBLE; false or null gives INVISIBLE rather than
            // GONE, so the hidden container still takes its layout space.
            this.categoriesContainer.setVisibility(_yRealVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // 0x2 is the view model bit, inside the 0x7 mask of executeBindings.
    @Override
    public final void setViewModel(SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchCategoriesVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole observed value
    private boolean onChangeViewModelSearchCategoriesVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearchCategoriesVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
