package com.jalsanor.android.messages.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The forced-update gate (BaseActivity) and the install/update report (JJApp) rest on this order. */
public class VersionTest {

  @Test
  public void comparesEachPartAsANumber() {
    // BaseActivity asks for an update when the build is older than the remote minimum.
    assertEquals(-1, Version.from("5.35.1").compareTo(Version.from("5.100.0")));
    assertEquals(1, Version.from("5.35.1").compareTo(Version.from("5.9.9")));
    assertEquals(0, Version.from("5.35.1").compareTo(Version.from("5.35.1")));
    assertEquals(1, Version.from("1.0").compareTo(null));
  }

  @Test
  public void missingPartsCountAsZero() {
    assertEquals(0, Version.from("1").compareTo(Version.from("1.0.0")));
    assertEquals(Version.from("1"), Version.from("1.0"));
    assertEquals(-1, Version.from("1.0").compareTo(Version.from("1.0.1")));
  }

  @Test
  public void refusesTextThatIsNoVersion() {
    IllegalArgumentException e =
        assertThrows(IllegalArgumentException.class, () -> Version.from("5.35.1-beta"));
    assertTrue(e.getMessage().contains("Invalid version format"));
    assertThrows(IllegalArgumentException.class, () -> Version.from(null));
  }
}
