/*
 * Writes the given mapper straight into the fragment's castCardHeadToViewModelMapper field, which
 * must therefore be non-private and in this same package.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import com.jalsanor.android.messages.features.head.casting.mappers.CastCardHeadToViewItemMapper;

public final class CastCardFacesFragment_MembersInjector {
  public static void injectCastCardHeadToViewModelMapper(CastCardFacesFragment instance,
      CastCardHeadToViewItemMapper castCardHeadToViewModelMapper) {
    instance.castCardHeadToViewModelMapper = castCardHeadToViewModelMapper;
  }
}
