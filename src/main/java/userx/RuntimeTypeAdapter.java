package userx;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes a value with the adapter of its runtime class where that is more specific than the
 * declared type (a field declared Object holding a String), and reads with the declared type's
 * adapter.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final JsonSerializer context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    public RuntimeTypeAdapter(JsonSerializer context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) {
        TypeAdapter chosen = delegate;
        Type runtimeType = type;
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = context.getAdapter(GenericType.get(runtimeType));
            // A reflective adapter of the declared type is kept over a reflective one of the
            // runtime type only when the declared type's adapter is a custom one.
            if (!(runtimeTypeAdapter instanceof ReflectiveAdapterFactory.ObjectTypeAdapter)
                    || delegate instanceof ReflectiveAdapterFactory.ObjectTypeAdapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
