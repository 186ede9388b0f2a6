package com.jalsanor.android.messages.features.cvp.card.cast;

/**
 * Declares no methods, so the view can never call it.
 */
public interface CastingCardView$SceneReadyListener {
}
