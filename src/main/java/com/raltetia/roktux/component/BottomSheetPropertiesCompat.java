/*
 * Exposes a single factory for default modal bottom sheet properties, and its private constructor
 * blocks instantiation.
 */
package com.raltetia.roktux.component;

import androidx.compose.material3.ModalBottomSheetProperties;

/** Utility class for creating [ModalBottomSheetProperties] instances. */
final class BottomSheetPropertiesCompat {

  private BottomSheetPropertiesCompat() {}

  public static ModalBottomSheetProperties create() {
    return new ModalBottomSheetProperties();
  }
}
