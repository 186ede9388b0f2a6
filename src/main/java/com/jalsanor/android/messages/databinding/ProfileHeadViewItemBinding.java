/*
 * Holds direct references to the views of the profile_head_view_item layout, so callers read them
 * as fields instead of looking them up by id. Callers usually use the three-argument inflate. It
 * fills in the default binding component and delegates to the four-argument form, which inflates
 * the layout and casts the resulting binding to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeadViewItemBinding extends ViewDataBinding {
  public final ImageView addPerson;

  public final TextView dateOfBirthOrAnniversary;

  public final ImageView profileActiveHead;

  public final FrameLayout profileActiveHeadContainer;

  public ProfileHeadViewItemBinding(DataBindingComponent component, View view,
      ImageView addPerson, TextView dateOfBirthOrAnniversary, ImageView profileActiveHead,
      FrameLayout profileActiveHeadContainer) {
    // Zero tells ViewDataBinding that this binding has no observable local fields to track.
    super(component, view, 0);
    this.addPerson = addPerson;
    this.dateOfBirthOrAnniversary = dateOfBirthOrAnniversary;
    this.profileActiveHead = profileActiveHead;
    this.profileActiveHeadContainer = profileActiveHeadContainer;
  }

  public static ProfileHeadViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ProfileHeadViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ProfileHeadViewItemBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.profile_head_view_item, root, attachToRoot, component);
  }
}
