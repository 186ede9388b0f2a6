/*
 * Declares what an export screen must supply: scene readiness, the content to share, the content
 * item, an encoder director and a Facebook callback manager. It also declares make upload by
 * encoder id and handling of paygate results.
 */
package com.jalsanor.android.messages.features.cvp;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.render_library.encoders.EncoderDirector;

import io.reactivex.Observable;

public interface ExportDataProvider {
    boolean isSceneReady();
    void notifyMakeStart();
    void clearContentForShare();
    boolean isDownloadDisabled();
    boolean isMakeUploadable();
    CallbackManagerImpl getFacebookCallbackManager();
    ExportContent getContentForShare();
    ContentItem getContentItem();
    EncoderDirector getEncoderDirector();
    Observable<String> uploadMake(int encoderId);
    void onPaygateResult(int jjResultCode, Intent data);
}
