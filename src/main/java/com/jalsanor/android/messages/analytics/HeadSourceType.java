package com.jalsanor.android.messages.analytics;

import androidx.annotation.Keep;

/**
 * The source where the user created a new head.
 */
@Keep
public enum HeadSourceType {
  @Keep
  CameraRoll("Camera Roll"),

  @Keep
  TakePicture("Take Picture");

  /**
   * The label can differ from the constant name; CameraRoll gives "Camera Roll".
   */
  private final String mName;

  HeadSourceType(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }
}
