/*
 * Holds a canonical Type and its raw class, so JsonSerializer can key its adapters by the full
 * generic type. An anonymous subclass captures the type argument from its superclass, while the
 * static get methods wrap a Type or Class directly. Equality compares canonical types and the hash
 * is computed once, which lets instances serve as keys in the adapter cache.
 */
package userx;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type with its generic arguments, as adapters are looked up by. Subclass it anonymously to
 * capture a generic type: {@code new GenericType<List<String>>(){}.getType()}.
 */
public class GenericType<T> {
    private final Class<? super T> rawType;
    private final Type type;
    private final int hashCode;

    @SuppressWarnings("unchecked")
    protected GenericType() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass that gives no type argument has nothing to capture, so construction fails.
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Canonicalizing makes types built in different ways compare equal, e.g. List<String>
        // taken from a field and the same type captured by a subclass.
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    @SuppressWarnings("unchecked")
    private GenericType(Type type) {
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    public static GenericType<?> get(Type type) {
        return new GenericType<Object>(type);
    }

    public static <T> GenericType<T> get(Class<T> type) {
        return new GenericType<T>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof GenericType && $Gson$Types.equals(type, ((GenericType<?>) o).type);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
