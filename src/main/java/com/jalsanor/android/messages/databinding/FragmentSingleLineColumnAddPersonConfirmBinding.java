/*
 * Holds direct references to the views of a person confirmation form: a head image, a controls
 * container, and text inputs for name, birthday, relation and anniversary, two of which also come
 * with their enclosing TextInputLayout. The concrete subclass passes each view to the constructor
 * once, and callers then read the final fields instead of looking views up by id. The class has no
 * bind or inflate factory of its own, so every instance is one of its subclasses.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSingleLineColumnAddPersonConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView confirmationPersonHeadImageView;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final TextInputEditText singleLineAddPersonAnniversaryEditText;

  @NonNull
  public final TextInputLayout singleLineAddPersonAnniversaryTextField;

  @NonNull
  public final TextInputEditText singleLineAddPersonBirthdayEditText;

  @NonNull
  public final TextInputEditText singleLineAddPersonNameEditText;

  @NonNull
  public final TextInputEditText singleLineAddPersonRelationEditText;

  @NonNull
  public final TextInputLayout singleLineAddPersonRelationTextField;

  @NonNull
  public final TextView singleLineConfirmPersonAnniversaryLabel;

  public FragmentSingleLineColumnAddPersonConfirmBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView confirmationPersonHeadImageView,
      ConstraintLayout controlsContainer, TextInputEditText singleLineAddPersonAnniversaryEditText,
      TextInputLayout singleLineAddPersonAnniversaryTextField,
      TextInputEditText singleLineAddPersonBirthdayEditText,
      TextInputEditText singleLineAddPersonNameEditText,
      TextInputEditText singleLineAddPersonRelationEditText,
      TextInputLayout singleLineAddPersonRelationTextField,
      TextView singleLineConfirmPersonAnniversaryLabel) {
    // The last argument is the number of observable local fields the binding tracks; zero means no
    // bound variable change triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.confirmationPersonHeadImageView = confirmationPersonHeadImageView;
    this.controlsContainer = controlsContainer;
    this.singleLineAddPersonAnniversaryEditText = singleLineAddPersonAnniversaryEditText;
    this.singleLineAddPersonAnniversaryTextField = singleLineAddPersonAnniversaryTextField;
    this.singleLineAddPersonBirthdayEditText = singleLineAddPersonBirthdayEditText;
    this.singleLineAddPersonNameEditText = singleLineAddPersonNameEditText;
    this.singleLineAddPersonRelationEditText = singleLineAddPersonRelationEditText;
    this.singleLineAddPersonRelationTextField = singleLineAddPersonRelationTextField;
    this.singleLineConfirmPersonAnniversaryLabel = singleLineConfirmPersonAnniversaryLabel;
  }
}
