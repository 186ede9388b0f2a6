/*
 * Sets the persons repository on an activity by assigning its field directly, so that field cannot
 * be private.
 */
package com.jalsanor.android.messages.features.person.info;

import com.jalsanor.android.messages.data.repositories.PersonsRepository;

public abstract class PersonInfoActivity_MembersInjector {
  public static void injectPersonsRepository(PersonInfoActivity instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }
}
