/*
 * JSON null marker: every NullValue equals every other and all share one hash code, so INSTANCE
 * stands for them all.
 */
package userx;

public final class NullValue extends JsonElement {
    public static final NullValue INSTANCE = new NullValue();

    @Deprecated public NullValue() { }

    @Override
    public boolean equals(Object other) {
        return (this == other) || other instanceof NullValue;
    }

    @Override public int hashCode() {
        return NullValue.class.hashCode();
    }
}
