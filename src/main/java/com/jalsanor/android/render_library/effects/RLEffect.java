/*
 * Empty abstract base shared by the effect classes, holding no state or behavior.
 */
package com.jalsanor.android.render_library.effects;

public abstract class RLEffect {
}
