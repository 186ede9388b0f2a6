package com.jalsanor.android.messages.features.head.creation;

import com.jalsanor.android.messages.features.person.general.PersonTemplate;

/**
 * Shared base for flows built around a person template, so callers can get the template without
 * knowing which subtype they hold.
 */
public abstract class HeadCreationFlow$PersonFlow extends HeadCreationFlow {

    public abstract PersonTemplate getPersonTemplate();
}
