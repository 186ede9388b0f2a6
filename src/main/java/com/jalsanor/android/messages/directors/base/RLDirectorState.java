package com.jalsanor.android.messages.directors.base;

/**
 * The director's state flags as a bit set: plusAssign sets bits, minusAssign clears them.
 */
public final class RLDirectorState {
    public int value;

    public RLDirectorState() {
        this(0);
    }

    public RLDirectorState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void plusAssign(int flags) {
        value = value | flags;
    }

    public void minusAssign(int flags) {
        // This clears the bits of flags. For example, 0b1011 minus 0b0010 gives 0b1001.
        value = value & ~flags;
    }

    @Override
    public String toString() {
        return Integer.toBinaryString(value);
    }
}
