/*
 * Connects a MakeMessageActivity's view fields to views found under a layout root, and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it, and fails with a message naming the field if the view is missing or of the
 * wrong type. The text container also gets a debounced click listener that calls
 * onTextContainerClick. unbind may run only once: it sets every bound field to null, removes that
 * click listener and rejects a second call.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;
import com.onesignal.R;

public class MakeMessageActivity_ViewBinding<T extends MakeMessageActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener after the activity's own field has
   * been set to null.
   */
  private View textContainerView;

  @UiThread
  public MakeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from a different R class than the other views, matching the activity's
    // @BindView annotation.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = Utils.castView(view, com.jalsanor.android.messages.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = Utils.castView(view, com.jalsanor.android.messages.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.texture_view, "field 'mSceneView'");
    target.mSceneView = Utils.castView(view, com.jalsanor.android.messages.R.id.texture_view, "field 'mSceneView'", VideoSceneView.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.placeholder_image_view, "field 'mPlaceholderImageView'");
    target.mPlaceholderImageView = Utils.castView(view, com.jalsanor.android.messages.R.id.placeholder_image_view, "field 'mPlaceholderImageView'", ImageView.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.edit_text, "field 'mEditText'");
    target.mEditText = Utils.castView(view, com.jalsanor.android.messages.R.id.edit_text, "field 'mEditText'", EditText.class);
    // The description names both the field and the click method, so an error for a missing view
    // mentions both uses.
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.text_container, "field 'mTextContainer' and method 'onTextContainerClick'");
    target.mTextContainer = Utils.castView(view, com.jalsanor.android.messages.R.id.text_container, "field 'mTextContainer'", ViewGroup.class);
    textContainerView = view;
    // The debounced listener ignores clicks that arrive in the same burst as one it has just
    // handled, so a double tap runs onTextContainerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSceneView = null;
    target.mPlaceholderImageView = null;
    target.mEditText = null;
    target.mTextContainer = null;

    textContainerView.setOnClickListener(null);
    textContainerView = null;

    this.target = null;
  }
}
