package com.moengage.core.internal.model.initialisation;

import com.moengage.core.internal.notifier.Notifier$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

/**
 * Defines the source from where the SDK should load the initialisation configurations.
 */
@Serializable
public enum InitialisationConfigSource {
  /**
   * From source code.
   */
  SOURCE_CODE,

  /**
   * From a file.
   */
  FILE;

  public static final InitialisationConfigSource$Companion Companion =
      new InitialisationConfigSource$Companion();
  /**
   * Built on first use in PUBLICATION mode: racing threads may each run the initializer, but all
   * of them see one published value.
   */
  public static final Lazy $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Notifier$$ExternalSyntheticLambda0(8));
}
