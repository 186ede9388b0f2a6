/*
 * Feeds VIEW intents straight to a new DeeplinkParser, without starting any activity, and checks
 * the Deeplink it returns. A search link yields a SearchDeeplink with the decoded query and the
 * numeric local event id. A non-numeric event id, or a view link without a shortName, makes parse
 * return null.
 */
package com.jalsanor.android.messages.deeplinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A link the app receives at launch becomes the deeplink the launch flow opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeeplinkParserTest {

  private static Deeplink parse(String link) {
    return new DeeplinkParser().parse(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
  }

  @Test
  public void searchLinkCarriesQueryAndEvent() {
    Deeplink deeplink = parse("com.jalsanor.android.messages.fbmessenger://search///query=happy%20birthday&origin=alert&local_event_id=42");
    assertTrue(deeplink instanceof Deeplink.SearchDeeplink);
    assertEquals("happy birthday", ((Deeplink.SearchDeeplink) deeplink).query);
    // local_event_id=42 is parsed to a Long, so it is compared with Long.valueOf(42) rather than
    // the int 42.
    assertEquals(Long.valueOf(42), ((Deeplink.SearchDeeplink) deeplink).eventId);
  }

  @Test
  public void searchLinkWithANonNumericEventIsNotHandled() {
    // A bad event id rejects the whole link: parse returns null instead of a search without an
    // event.
    assertNull(parse("com.jalsanor.android.messages.fbmessenger://search///query=happy%20birthday&origin=alert&local_event_id=tomorrow"));
  }

  @Test
  public void viewLinkWithoutShortNameIsNotHandled() {
    // This link uses the ? query form and has a type and container but no shortName, and that
    // alone is enough for it to be rejected.
    assertNull(parse("com.jalsanor.android.messages.fbmessenger://view?type=sy_gif&container=template&origin=push"));
  }
}
