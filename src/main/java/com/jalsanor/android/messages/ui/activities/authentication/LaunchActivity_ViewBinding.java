/*
 * Connects a LaunchActivity to the views of its inflated layout and wires its four sign-in buttons
 * to activity methods, using ButterKnife's Utils lookups. The constructor fills the activity's
 * view fields and view lists from the source view, and keeps its own reference to each view that
 * gets a click listener. unbind() later clears both the activity's fields and these references.
 * The constructor must run on the UI thread after the layout is inflated, and unbind() may run
 * only once per binding.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.LoopImageView;
import com.jalsanor.android.render_library.v2.widgets.PrerollVideoSceneView;
import com.jalsanor.android.render_library.v2.widgets.TestCodecVideoSceneView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  /**
   * The activity whose fields are written; unbind() sets it to null, and that is how a second
   * unbind() is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener from the same view it was attached to.
   */
  private View facebookButtonView;
  private View signInButtonView;
  private View emailButtonView;
  private View googlePlusButtonView;

  @UiThread
  public LaunchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from the layout. The AsType variant also throws if the view has another class, so a
    // mismatched layout fails here rather than later.
    target.mTwitterButtonHidden = Utils.findRequiredViewAsType(source, R.id.twitter_button_hidden,
        "field 'mTwitterButtonHidden'", TwitterLoginButton.class);
    target.subImageView = Utils.findRequiredView(source, R.id.smile_be_funny_image, "field 'subImageView'");
    target.shareGifsView = Utils.findRequiredView(source, R.id.share_gifs, "field 'shareGifsView'");
    target.loopImageView = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.R.id.background,
        "field 'loopImageView'", LoopImageView.class);
    target.testSceneView = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.R.id.texture_view,
            "field 'testSceneView'", TestCodecVideoSceneView.class);
    target.prerollSceneView = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.R.id.preroll_scene_view,
        "field 'prerollSceneView'", PrerollVideoSceneView.class);
    View view;
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.facebook_button, "method 'connectWithFacebook'");
    facebookButtonView = view;
    // DebouncingOnClickListener drops further taps that arrive before the first has been handled,
    // so a quick double tap calls connectWithFacebook() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.sign_in_button, "method 'showSignInActivity'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignInActivity();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.email_button, "method 'showRegisterActivity'");
    emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegisterActivity();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.google_plus_button, "method 'signInWithGoogle'");
    googlePlusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithGoogle();
      }
    });
    // The same button views are looked up again, so these lists hold the very objects that carry
    // the click listeners above; list order follows argument order.
    target.buttons = Utils.listOf(
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.facebook_button, "field 'buttons'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.email_button, "field 'buttons'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.google_plus_button, "field 'buttons'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.sign_in_button, "field 'buttons'"));
    // Unlike buttons, this list leaves out the sign-in button, adds the log-in container, and puts
    // Google before email.
    target.bottomSectionViews = Utils.listOf(
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.facebook_button, "field 'bottomSectionViews'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.google_plus_button, "field 'bottomSectionViews'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.email_button, "field 'bottomSectionViews'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.log_in_container, "field 'bottomSectionViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the views be collected even if the activity outlives
    // its layout.
    target.mTwitterButtonHidden = null;
    target.subImageView = null;
    target.shareGifsView = null;
    target.loopImageView = null;
    target.testSceneView = null;
    target.prerollSceneView = null;
    target.buttons = null;
    target.bottomSectionViews = null;

    // Each listener captures target, so it is removed before the reference to its view is dropped.
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    googlePlusButtonView.setOnClickListener(null);
    googlePlusButtonView = null;

    this.target = null;
  }
}
