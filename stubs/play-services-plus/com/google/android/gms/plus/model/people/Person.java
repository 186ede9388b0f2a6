// Stand-in for the Google+ API of Play services (com.google.android.gms.plus, long removed from
// Play services and not served to this build).
package com.google.android.gms.plus.model.people;

public interface Person {
    String getId();
}
