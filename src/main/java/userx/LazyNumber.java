/*
 * Holds a JSON number as text and converts it on every call, so the text is parsed again each time
 * it is read.
 */
package userx;

import java.math.BigDecimal;

/**
 * A number kept as its JSON text and parsed when read as a given type.
 */
public final class LazyNumber extends Number {
    private final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                // Text beyond int range but within long keeps only the low 32 bits; e.g.
                // "4294967297" gives 1.
                return (int) Long.parseLong(value);
            } catch (NumberFormatException nfe) {
                // Fractions and huge values go through BigDecimal; e.g. "2.9" gives 2.
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by text, so "1" and "1.0" differ.
        return obj instanceof LazyNumber && value.equals(((LazyNumber) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
