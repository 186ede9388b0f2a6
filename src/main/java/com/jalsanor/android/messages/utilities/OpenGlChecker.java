/*
 * Gathers GL information through GLUtil once, in the constructor, and keeps its description next
 * to the Crashlytics instance. A null instance makes requireNonNull throw.
 */
package com.jalsanor.android.messages.utilities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.utils.GLUtil;

import java.util.Objects;

public final class OpenGlChecker {
  public final FirebaseCrashlytics firebaseCrashlytics;
  public final GLUtil.GLInfo info;
  public final String description;

  static {
    // The normalized tag is computed and its result discarded.
    JJLog.getNormalizedTag("OpenGlChecker");
  }

  public OpenGlChecker(FirebaseCrashlytics firebaseCrashlytics) {
    this.firebaseCrashlytics = Objects.requireNonNull(firebaseCrashlytics);
    this.info = GLUtil.gatherGlInfo();
    this.description = this.info.description;
  }
}
