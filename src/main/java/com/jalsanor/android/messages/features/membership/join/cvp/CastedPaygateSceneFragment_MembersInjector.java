/*
 * Sets the paygate scene fragment's bitmap cache field directly; a null argument is stored as it
 * is.
 */
package com.jalsanor.android.messages.features.membership.join.cvp;

import com.jalsanor.android.messages.utilities.MakeBitmapCache;

public abstract class CastedPaygateSceneFragment_MembersInjector {
  public static void injectMMakeBitmapCache(CastedPaygateSceneFragment instance,
      MakeBitmapCache mMakeBitmapCache) {
    instance.mMakeBitmapCache = mMakeBitmapCache;
  }
}
