/*
 * Declares what an export or share flow needs from the screen that hosts a make: the content item
 * and encoder view, readiness and download checks, an Rx upload per destination emitting String
 * values, and hooks for paygate results and the share-content lifecycle.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make;

import android.content.Intent;

import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.render_library.encoders.EncoderView;

import rx.Observable;

public interface ExportDataProvider {

    ContentItem getContentItem();

    Observable<String> uploadMake(ExportDestination destination);

    void onPaygateResult(final int requestCode, final Intent data);

    boolean isMakeUploadable();

    ExportContent getContentForShare();

    EncoderView getEncoderView();

    boolean isDownloadDisabled();

    void clearContentForShare();

    void notifyMakeStart();

    boolean isSceneReady();
}
