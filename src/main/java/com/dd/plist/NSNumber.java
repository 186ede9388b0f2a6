/*
 * Holds one plist number as an integer, real or boolean, keeping a long and a double copy of the
 * value side by side so each getter answers without converting. The constructor chosen fixes the
 * type tag. toString uses that tag to pick the printed form, and equals uses it to keep numbers of
 * different kinds apart, while compareTo orders by the double copy alone.
 */
package com.dd.plist;

/**
 * A number class similar to Java's Integer, Double ...
 */
public class NSNumber extends NSObject implements Comparable<Object> {

    // Possible types
    /**
     * Type for int numbers
     */
    private static final int INTEGER = 0;

    /**
     * Type for real numbers
     */
    private static final int REAL = 1;

    /**
     * Type for boolean values
     */
    private static final int BOOLEAN = 2;
    /**
     * Tag set once by the constructor to INTEGER, REAL or BOOLEAN.
     */
    private int type;
    private long longValue;
    private double doubleValue;
    private boolean boolValue;

    public NSNumber(int i) {
        longValue = i;
        doubleValue = (double) longValue;
        type = INTEGER;
    }

    public NSNumber(long l) {
        longValue = l;
        doubleValue = (double) longValue;
        type = INTEGER;
    }

    public NSNumber(double d) {
        doubleValue = d;
        // The cast truncates toward zero, so 2.9 gives a long of 2 and -2.9 gives -2; a real's
        // long copy can differ from its double copy.
        longValue = (long) doubleValue;
        type = REAL;
    }

    public NSNumber(boolean b) {
        boolValue = b;
        // true is stored as 1 and 1.0 and false as 0 and 0.0, so the numeric getters also work on
        // booleans.
        longValue = boolValue ? 1 : 0;
        doubleValue = (double) longValue;
        type = BOOLEAN;
    }

    /**
     * Gets the value of this number as a boolean value
     */
    public boolean boolValue() {
        if (type == BOOLEAN) {
            return boolValue;
        } else {
            // A non-boolean counts as true when its long copy is non-zero, so NSNumber(0.5) reads
            // as false because its long copy is 0.
            return longValue != 0;
        }
    }

    /**
     * Gets the value of this number as an integer
     */
    public long longValue() {
        return longValue;
    }

    /**
     * Gets the value of this number as a real number
     */
    public double doubleValue() {
        return doubleValue;
    }

    /**
     * Compares numbers by value
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final NSNumber other = (NSNumber) o;
        // The type is checked first, so NSNumber(1) and NSNumber(1.0) are not equal even though
        // both copies hold 1.
        if (this.type != other.type) {
            return false;
        }
        if (this.longValue != other.longValue) {
            return false;
        }
        if (this.doubleValue != other.doubleValue) {
            return false;
        }
        if (this.boolValue != other.boolValue) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 37 * hash + this.type;
        hash = 37 * hash + (int) (this.longValue ^ (this.longValue >>> 32));
        hash = 37 * hash + (int) (Double.doubleToLongBits(this.doubleValue) ^ (Double.doubleToLongBits(this.doubleValue) >>> 32));
        hash = 37 * hash + (this.boolValue() ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        switch (type) {
            case INTEGER:
                return String.valueOf(longValue());
            case REAL:
                return String.valueOf(doubleValue());
            case BOOLEAN:
                return String.valueOf(boolValue());
            default:
                return super.toString();
        }
    }

    /**
     * Compares two NSNumbers
     */
    @Override
    public int compareTo(Object o) {
        double d = doubleValue();
        if (o instanceof NSNumber) {
            double nsd = ((NSNumber) o).doubleValue();
            // Compares the double copies, so an integer 3 and a real 3.0 compare as 0 here
            // although equals says they differ.
            return d < nsd ? -1 : d == nsd ? 0 : 1;
        } else if (o instanceof Number) {
            double nsd = ((Number) o).doubleValue();
            return d < nsd ? -1 : d == nsd ? 0 : 1;
        } else {
            return -1;
        }
    }
}
