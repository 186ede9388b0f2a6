/*
 * Tracks pending work for the add-person-relation screen and forwards it to the included
 * navigation-buttons binding. When that child reports a change through onFieldChange, bit 0x1 is
 * set in mDirtyFlags. hasPendingBindings then reports true until executeBindings clears the flags
 * and runs the child's bindings. The static tables fix the view slots: slot 0 is the root, slot 1
 * the include, and slots 2 to 12 the views with ids.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jalsanor.android.messages.R;

public final class FragmentAddPersonRelationBindingImpl extends FragmentAddPersonRelationBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a change in the included binding, and zero means nothing is pending. Every read
   * and write in this class happens inside synchronized(this).
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    // Flags are cleared before the child runs, so a change reported while it executes sets the bit
    // again and is not lost.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work as part of this same pass.
    layoutPersonNavButtons.executeBindingsInternal();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the include counts as pending here too, even when this binding's own
    // flags are zero.
    if (layoutPersonNavButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, matching the count of 1 given to the base. Any other id
    // falls through to false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutPersonNavButtons((LayoutPersonNavButtonsBindingImpl) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutPersonNavButtons(LayoutPersonNavButtonsBindingImpl LayoutPersonNavButtons, int fieldId) {
    // field id 0 stands for a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
              // Marks the include as changed. Returning true tells the caller that this binding is
              // affected.
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public FragmentAddPersonRelationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, ChipGroup addPersonRelationChipGroup,
      LinearLayout controlsContainer, LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons,
      Chip relationDadChip, Chip relationFamilyChip, Chip relationFriendChip, Chip relationMeChip,
      Chip relationMomChip, Chip relationPartnerChip, Chip relationPetChip) {
    super(bindingComponent, root, addPersonRelationChipGroup, controlsContainer, layoutPersonNavButtons, relationDadChip, relationFamilyChip, relationFriendChip, relationMeChip, relationMomChip, relationPartnerChip, relationPetChip
        );
  }
  static {
    // 13 slots: the root (0), the included layout (1) and eleven id-bearing views (2 to 12).
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // Under the view in slot 0, the include named layout_person_nav_buttons goes into slot 1 and
    // uses the matching layout resource.
    sIncludes.setIncludes(0, 
        new String[] {"layout_person_nav_buttons"},
        new int[] {1},
        new int[] {com.jalsanor.android.messages.R.layout.layout_person_nav_buttons});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addPersonRelationTitle, 2);
    sViewsWithIds.put(R.id.addPersonRelationDescription, 3);
    sViewsWithIds.put(R.id.addPersonRelationChipScrollView, 4);
    sViewsWithIds.put(R.id.addPersonRelationChipGroup, 5);
    sViewsWithIds.put(R.id.relationMeChip, 6);
    sViewsWithIds.put(R.id.relationPartnerChip, 7);
    sViewsWithIds.put(R.id.relationMomChip, 8);
    sViewsWithIds.put(R.id.relationDadChip, 9);
    sViewsWithIds.put(R.id.relationFamilyChip, 10);
    sViewsWithIds.put(R.id.relationFriendChip, 11);
    sViewsWithIds.put(R.id.relationPetChip, 12);
  }
}
