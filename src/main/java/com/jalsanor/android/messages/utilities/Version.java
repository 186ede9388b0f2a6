/*
 * Holds a version made of dot-separated numbers, checked when created through from. Versions are
 * compared part by part as integers, so "1.10" is above "1.9". Missing parts count as zero, so
 * "1.2" equals "1.2.0", and hashCode drops trailing zeros to agree with equals.
 */
package com.jalsanor.android.messages.utilities;

public final class Version implements Comparable<Version> {

  public String version;

  public static Version from(String s) {
    if (s != null) {
      // Accepts only digit groups separated by dots, such as "1.2.10"; null or any other text
      // is refused with an IllegalArgumentException.
      if (!s.matches("[0-9]+(\\.[0-9]+)*")) {
        throw new IllegalArgumentException("Invalid version format");
      }
      Version v = new Version();
      v.version = s;
      return v;
    } else {
      throw new IllegalArgumentException("Version can not be null");
    }
  }

  public int compareTo(Version other) {
    if (other == null) {
      // A null version sorts below every version.
      return 1;
    }

    String[] thisParts = this.version.split("\\.");
    String[] thatParts = other.version.split("\\.");
    int length = Math.max(thisParts.length, thatParts.length);
    // Missing parts count as 0
    for(int i = 0; i < length; ++i) {
      // Here right is this version's part and left is the other's; a part too large for int makes
      // parseInt throw NumberFormatException.
      int right = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
      int left = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
      // Example: "1.9" against "1.10" compares 1 with 1, then 9 with 10, and returns -1.
      if (right < left) {
        return -1;
      }

      if (right > left) {
        return 1;
      }
    }

    return 0;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null) {
      return false;
    } else if (Version.class != other.getClass()) {
      return false;
    } else {
      return this.compareTo((Version)other) == 0;
    }
  }

  public int hashCode() {
    // Consistent with equals: trailing zero parts are ignored, so "1" and "1.0" hash alike.
    String[] parts = this.version.split("\\.");
    int end = parts.length;
    while (end > 0 && Integer.parseInt(parts[end - 1]) == 0) {
      --end;
    }
    int hash = 0;
    // Example: "1.2.0" keeps two parts, giving 31 * 1 + 2 = 33, the same as "1.2".
    for (int i = 0; i < end; ++i) {
      hash = 31 * hash + Integer.parseInt(parts[i]);
    }
    return hash;
  }

  public String toString() {
    return this.version;
  }
}
