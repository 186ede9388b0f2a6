/*
 * Bundles everything a head cut needs: the user's transform of the head image and the view rect it
 * sits in, the chosen mask with its own view rect and matrix, and two adjustment scales. It is a
 * value type whose equals and hashCode cover all seven fields, and CutHeadHelper reads those
 * fields to build its transformations.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.jalsanor.android.messages.api.model.head.Mask;

public final class CutHeadRequest {

    public final Matrix headImageMatrix;

    public final Rect headImageViewRect;

    public final float headAdjustmentScale;

    public final Mask mask;

    public final Rect maskImageViewRect;

    public final Matrix maskImageMatrix;

    public final float maskAdjustmentScale;

    /**
     * Keeps the caller's Matrix and Rect objects rather than copies, so changing them afterwards
     * also changes this request, its equality and its hash.
     */
    public CutHeadRequest(Matrix headImageMatrix, Rect headImageViewRect, float headAdjustmentScale, Mask mask, Rect maskImageViewRect, Matrix maskImageMatrix, float maskAdjustmentScale) {
        this.headImageMatrix = headImageMatrix;
        this.headImageViewRect = headImageViewRect;
        this.headAdjustmentScale = headAdjustmentScale;
        this.mask = mask;
        this.maskImageViewRect = maskImageViewRect;
        this.maskImageMatrix = maskImageMatrix;
        this.maskAdjustmentScale = maskAdjustmentScale;
    }

    public int hashCode() {
        // A 31-multiplier fold in declaration order: with field hashes a through g, the result is
        // ((((((a*31+b)*31+c)*31+d)*31+e)*31+f)*31+g).
        return Float.hashCode(this.maskAdjustmentScale) + ((this.maskImageMatrix.hashCode() + ((this.maskImageViewRect.hashCode() + ((this.mask.hashCode() + ((((this.headImageViewRect.hashCode() + (this.headImageMatrix.hashCode() * 31)) * 31) + Float.hashCode(this.headAdjustmentScale)) * 31)) * 31)) * 31)) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CutHeadRequest(headImageMatrix=");
        sb.append(this.headImageMatrix);
        sb.append(", headImageViewRect=");
        sb.append(this.headImageViewRect);
        sb.append(", headAdjustmentScale=");
        sb.append(this.headAdjustmentScale);
        sb.append(", mask=");
        sb.append(this.mask);
        sb.append(", maskImageViewRect=");
        sb.append(this.maskImageViewRect);
        sb.append(", maskImageMatrix=");
        sb.append(this.maskImageMatrix);
        sb.append(", maskAdjustmentScale=");
        sb.append(this.maskAdjustmentScale);
        sb.append(")");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CutHeadRequest)) {
            return false;
        }
        CutHeadRequest cutHeadRequest = (CutHeadRequest) obj;
        if (!this.headImageMatrix.equals(cutHeadRequest.headImageMatrix)) {
            return false;
        }
        if (!this.headImageViewRect.equals(cutHeadRequest.headImageViewRect)) {
            return false;
        }
        // Float.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.headAdjustmentScale, cutHeadRequest.headAdjustmentScale) != 0) {
            return false;
        }
        // Identity comparison is enough because Mask is an enum, as the adapter's use of values()
        // and ordinal() shows.
        if (this.mask != cutHeadRequest.mask) {
            return false;
        }
        if (!this.maskImageViewRect.equals(cutHeadRequest.maskImageViewRect)) {
            return false;
        }
        if (!this.maskImageMatrix.equals(cutHeadRequest.maskImageMatrix)) {
            return false;
        }
        if (Float.compare(this.maskAdjustmentScale, cutHeadRequest.maskAdjustmentScale) != 0) {
            return false;
        }
        return true;
    }
}
