/*
 * Immutable event that bundles a result file, an integer destination code and an ExportFormat. All
 * three are fixed in the constructor for receivers to read.
 */
package com.jalsanor.android.messages.event;

import com.jalsanor.android.messages.utilities.export.ExportFormat;

import java.io.File;

public final class MakeReadyEvent {
  public final File mFile;
  public final int mDestination;
  public final ExportFormat mFormat;

  public MakeReadyEvent(
      final File pFile, final int pDestination, final ExportFormat pExportFormat) {
    mFile = pFile;
    mDestination = pDestination;
    mFormat = pExportFormat;
  }
}
