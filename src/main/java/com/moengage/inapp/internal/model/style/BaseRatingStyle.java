/*
 * Shared base for rating styles. It passes the common style to InAppStyle's constructor and adds a
 * border, a real height and the number of ratings.
 */
package com.moengage.inapp.internal.model.style;

import com.moengage.inapp.internal.model.Border;

public abstract class BaseRatingStyle extends InAppStyle {
    public final Border border;
    public final double realHeight;
    public final int numberOfRatings;

    public BaseRatingStyle(InAppStyle style, Border border, double realHeight, int numberOfRatings) {
        super(style);
        this.border = border;
        this.realHeight = realHeight;
        this.numberOfRatings = numberOfRatings;
    }
}
