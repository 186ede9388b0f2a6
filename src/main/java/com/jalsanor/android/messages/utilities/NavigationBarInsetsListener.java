/*
 * Adjusts views and the navigation bar colour each time window insets arrive. It compares the
 * bottom system inset with half the theme's action-bar height. When the inset reaches that
 * threshold, the bottom view's margin takes the inset and the bar gets the theme's
 * navigationBarColor. Otherwise the margin is zero and the bar is transparent. The top view always
 * gets the top inset, and the insets are returned unchanged rather than consumed.
 */
package com.jalsanor.android.messages.utilities;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public final class NavigationBarInsetsListener implements View.OnApplyWindowInsetsListener {

  public final Resources.Theme theme;
  public final View contentView;
  public final View bottomView;
  public final View topView;
  public final Window window;

  public NavigationBarInsetsListener(@NonNull Resources.Theme theme,
                              @NonNull View contentView,
                              @Nullable View bottomView,
                              @Nullable View topView,
                              @NonNull Window window) {
    this.theme = theme;
    this.contentView = contentView;
    this.bottomView = bottomView;
    this.topView = topView;
    this.window = window;
  }

  @NotNull
  @Override
  public WindowInsets onApplyWindowInsets(@NotNull View v, @NotNull WindowInsets insets) {
    int actionBarHeight = 0;

    TypedValue tv = new TypedValue();

    // If the theme has no actionBarSize, the height stays 0, so the threshold is 0 and every
    // bottom inset counts as shown buttons.
    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, contentView.getResources().getDisplayMetrics());
    }

    if (Timber.treeCount() > 0) {
      Timber.Forest.tag("setupNavigationBar").d("actionBarHeight: " + actionBarHeight + "; bottom inset: " + insets.getSystemWindowInsetBottom());
    }

    // Integer halving: with a 168 px action bar the threshold is 84, so a 126 px inset counts as
    // buttons and a 48 px one does not.
    boolean isShownNavigationButtons = insets.getSystemWindowInsetBottom() >= actionBarHeight / 2;

    if (!isShownNavigationButtons) {
      if (bottomView != null) {
        JJLog.setMarginBottom(0, bottomView);
      }
    } else {
      if (bottomView != null) {
        JJLog.setMarginBottom(insets.getSystemWindowInsetBottom(), bottomView);
      }
    }

    if (topView != null) {
      JJLog.setMarginTop(insets.getSystemWindowInsetTop(), topView);
    }

    if (!isShownNavigationButtons) {
      window.setNavigationBarColor(Color.TRANSPARENT);
    } else {
      @SuppressLint("ResourceType") TypedValue colorStyle = new TypedValue();

      // The colour is resolved from the content view's context theme, not from the theme field
      // used for the action-bar size.
      contentView.getContext().getTheme().resolveAttribute(android.R.attr.navigationBarColor, colorStyle, true);

      @ColorInt int navigationBarColor = colorStyle.data;
      window.setNavigationBarColor(navigationBarColor);
    }

    return insets;
  }
}
