/*
 * Wraps an untyped list of fade values as an effect; equality, hash code and string form all come
 * from that list alone, so two instances with equal lists compare equal and hash alike.
 */
package com.jalsanor.android.render_library.effects;

import java.util.ArrayList;

public final class FadeModeEffect extends RLEffect {
    public final ArrayList values;

    public FadeModeEffect(ArrayList values) {
        super();
        this.values = values;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {return true;}
        if (!(other instanceof FadeModeEffect) || !this.values.equals(((FadeModeEffect)other).values)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "FadeModeEffect(values=" + this.values + ")";
    }
}
