/*
 * Watermark options, each pairing a numeric id with a drawable resource; NONE has id 0 and
 * resource 0.
 */
package com.jalsanor.android.render_library.type;

import com.jalsanor.android.messages.R;

@SuppressWarnings("WeakerAccess")
public enum Watermark {
    NONE(0, 0),
    JALSANOR  (1, R.drawable.watermark_jalsanor),
    PREMIUM (2, R.drawable.watermark_premium);

    public final int id;
    public final int drawable;

    Watermark(final int id, final int drawable) {
        this.id = id;
        this.drawable = drawable;
    }
}
