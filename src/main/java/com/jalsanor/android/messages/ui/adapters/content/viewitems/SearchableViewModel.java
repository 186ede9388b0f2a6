package com.jalsanor.android.messages.ui.adapters.content.viewitems;

/**
 * Implementations may return null when no override applies.
 */
public interface SearchableViewModel {
  OverriddenBehavior getOverriddenBehavior();
}
