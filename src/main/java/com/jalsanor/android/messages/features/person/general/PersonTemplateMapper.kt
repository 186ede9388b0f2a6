package com.jalsanor.android.messages.features.person.general

import com.jalsanor.android.messages.data.domain.Person

/** The template of this person's relation, or null when no template stands for it. */
fun Person.toPersonTemplate(): PersonTemplate? = PersonTemplate.from(this)
