/*
 * Exposes typed references to the add-person-relation screen: seven relation chips with their chip
 * group, a controls container and an included navigation-buttons binding. The static bind
 * overloads resolve a binding for an existing view tree against the fragment_add_person_relation
 * layout and cast the result. The concrete subclass supplies the change tracking.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class FragmentAddPersonRelationBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup addPersonRelationChipGroup;

  @NonNull
  public final LinearLayout controlsContainer;

  /**
   * Binding of the included navigation-buttons layout. It is the one observed local field, so
   * changes it reports reach this binding's dirty flags through onFieldChange.
   */
  @NonNull
  public final LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons;

  @NonNull
  public final Chip relationDadChip;

  @NonNull
  public final Chip relationFamilyChip;

  @NonNull
  public final Chip relationFriendChip;

  @NonNull
  public final Chip relationMeChip;

  @NonNull
  public final Chip relationMomChip;

  @NonNull
  public final Chip relationPartnerChip;

  @NonNull
  public final Chip relationPetChip;

  public FragmentAddPersonRelationBinding(DataBindingComponent _bindingComponent, View _root,
      ChipGroup addPersonRelationChipGroup, LinearLayout controlsContainer,
      LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons, Chip relationDadChip,
      Chip relationFamilyChip, Chip relationFriendChip, Chip relationMeChip, Chip relationMomChip,
      Chip relationPartnerChip, Chip relationPetChip) {
    // The count 1 asks the base class to track one local field, slot 0, which the subclass maps to
    // the included navigation-buttons binding.
    super(_bindingComponent, _root, 1);
    this.addPersonRelationChipGroup = addPersonRelationChipGroup;
    this.controlsContainer = controlsContainer;
    this.layoutPersonNavButtons = layoutPersonNavButtons;
    this.relationDadChip = relationDadChip;
    this.relationFamilyChip = relationFamilyChip;
    this.relationFriendChip = relationFriendChip;
    this.relationMeChip = relationMeChip;
    this.relationMomChip = relationMomChip;
    this.relationPartnerChip = relationPartnerChip;
    this.relationPetChip = relationPetChip;
  }

  /**
   * Forwards with DataBindingUtil's default component, giving the same result as the two-argument
   * overload called with that default.
   */
  public static FragmentAddPersonRelationBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the fragment_add_person_relation layout id so the base lookup resolves a binding for
   * that layout, then casts it to this type.
   */
  public static FragmentAddPersonRelationBinding bind(android.view.View view, Object component) {
    return (FragmentAddPersonRelationBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person_relation);
  }
}
