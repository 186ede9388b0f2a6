/*
 * Exposes the head image and the two birthday decoration images of the person-head layout as
 * fields. The one-argument bind forwards to the two-argument form with the default component. That
 * form asks the base binding class to bind the view against this layout and casts the result.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public abstract class FragmentPersonHeadBinding extends ViewDataBinding {

    public final ImageView personBirthdayBalloonsImageView;
    public final ImageView personBirthdayHatImageView;
    public final RatioImageView personHeadImageView;

    public static final int classInitFlag = 0 ;


    public FragmentPersonHeadBinding(DataBindingComponent _bindingComponent, View _root,
                                          ImageView personBirthdayBalloonsImageView,
                                          ImageView personBirthdayHatImageView,
                                          RatioImageView personHeadImageView) {
        super(_bindingComponent, _root, 0);
        this.personBirthdayBalloonsImageView = personBirthdayBalloonsImageView;
        this.personBirthdayHatImageView = personBirthdayHatImageView;
        this.personHeadImageView = personHeadImageView;
    }

  public static FragmentPersonHeadBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object to match the base bind signature, so it reaches the library
   * unchecked here. The cast relies on the library returning this type for this layout id.
   */
  public static FragmentPersonHeadBinding bind(android.view.View view, Object component) {
    return (FragmentPersonHeadBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_person_head);
  }
}
