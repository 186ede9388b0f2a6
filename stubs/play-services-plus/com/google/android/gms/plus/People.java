// Stand-in for the Google+ API of Play services (com.google.android.gms.plus, long removed from
// Play services and not served to this build).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
