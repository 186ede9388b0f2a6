package com.jalsanor.android.messages.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;


import com.jalsanor.android.messages.api.RetrofitException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Utils {

  public static int sScreenWidth = 0;
  public static int sScreenHeight = 0;
  public static int navigationBarHeight;

  /**
   * Returns screen's height
   *
   * @param context an Activity context
   * @return screen height
   */
  public static int getScreenHeight(@NonNull Context context) {

    // 0 means not yet measured; the first value is cached and never refreshed, so later size
    // changes are not reflected.
    if (sScreenHeight == 0) {
      WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = manager.getDefaultDisplay();
      Point point = new Point();

      // Save the size of the screen in a static field
      display.getSize(point);
      sScreenHeight = point.y;
    }

    return sScreenHeight;
  }

  static {
    JJLog.getNormalizedTag("Utils");
    navigationBarHeight = -1;
  }

  /**
   * Returns screen's width
   *
   * @param context an Activity context
   * @return screen width
   */
  public static int getScreenWidth(@NonNull Context context) {

    // Same caching as the height: the first width measured is kept.
    if (sScreenWidth == 0) {
      WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = manager.getDefaultDisplay();
      Point point = new Point();

      // Save the size of the screen in a static field
      display.getSize(point);
      sScreenWidth = point.x;
    }

    return sScreenWidth;
  }


  //check if an application is installed by its package name.
  public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static boolean isNetworkError(@Nullable Object th) {
    // A RetrofitException counts only when its kind is NETWORK; any other IOException counts too, and
    // null does not.
    return (th instanceof RetrofitException) ? ((RetrofitException) th).kind == RetrofitException.Kind.NETWORK : th instanceof IOException;
  }

  public static void openWebUrlUsingChromeTab(@NonNull Context context, @NonNull String url, @Nullable Toolbar parent) {
    CustomTabsIntent.Builder chromeTabBuilder = new CustomTabsIntent.Builder();
    if (parent != null) {
      Drawable parentBackground = parent.getBackground();
      // Only a ColorDrawable background supplies a color.
      if (parentBackground != null && parentBackground instanceof ColorDrawable) {
        int parentColor = ((ColorDrawable) parentBackground).getColor();
        chromeTabBuilder.setToolbarColor(parentColor | -16777216);
      }
    }
    CustomTabsIntent chromeTab = chromeTabBuilder.build();
    Uri uri = Uri.parse(url);

    Intent intent = chromeTab.intent;
    // The url becomes the intent's data; the built Bundle is passed as start options.
    intent.setData(uri);
    context.startActivity(intent, chromeTab.startAnimationBundle);
  }

  /**
   * The key hash Facebook asks for: each signing certificate's SHA-1, Base64-encoded.
   */
  @Nullable
  public static String getKeyHashWithContext(@NonNull Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      StringBuilder hashes = new StringBuilder();
      for (Signature signature : info.signatures) {
        MessageDigest digest = MessageDigest.getInstance("SHA");
        digest.update(signature.toByteArray());
        hashes.append(Base64.encodeToString(digest.digest(), Base64.NO_WRAP));
      }
      return hashes.toString();
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      return null;
    }
  }
}
