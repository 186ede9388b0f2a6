/*
 * A raw, untyped HashMap subtype that adds no members of its own.
 */
package com.jalsanor.android.messages.features.cvp;

import java.util.HashMap;

public final class ExportFormatLabels extends HashMap { }
