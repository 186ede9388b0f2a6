package com.raltetia.modelmapper.uimodel

/** A condition under which a conditional transition's styles apply. */
sealed interface Predicate
