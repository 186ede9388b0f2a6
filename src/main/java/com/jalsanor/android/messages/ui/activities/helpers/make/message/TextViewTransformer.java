/*
 * Extends the gesture-transform listener with a text-overlay colour setter, so one implementer
 * handles both.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make.message;

import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.messages.utilities.export.TextOverlayColor;

public interface TextViewTransformer extends TransformationByGestureView.OnTransformListener {
    void changeTextColor(TextOverlayColor color);
}
