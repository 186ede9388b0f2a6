/*
 * Marks a person name whose length failed validation, so callers can tell it apart from other
 * failures.
 */
package com.jalsanor.android.messages.features.person.info.name

class IllegalPersonNameLengthException : IllegalArgumentException()
