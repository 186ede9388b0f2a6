// Stand-in for the Google+ API of Play services (com.google.android.gms.plus, long removed from
// Play services and not served to this build). Google+ profiles no longer exist, so no client
// has a current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            return null;
        }
    };

    private Plus() {
    }
}
