package userx;

/**
 * Factories in this package match on the raw type and return null for any other type.
 */
public interface AdapterFactory {
    /**
     * Returns a type adapter for {@code type}, or null if this factory doesn't
     * support {@code type}.
     */
    <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type);
}
