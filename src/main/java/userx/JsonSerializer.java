/*
 * Turns objects into JSON text and back by picking a TypeAdapter for each type from an ordered
 * list of factories. getAdapter asks the factories in list order and keeps the first non-null
 * answer in a shared cache. A per-thread map of forwarding adapters covers a type that reaches
 * itself while its adapter is being built. toJson picks the adapter from the object's runtime
 * class, and fromJson from the requested type, returning null for blank text. Factory-built
 * adapters call back into getAdapter and getDelegateAdapter for the types they contain.
 */
package userx;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts objects to and from JSON text with the adapters of this package: strings, numbers,
 * booleans and enums (by constant name) here, then dates, arrays, collections, maps, annotated
 * adapters and, for any other class, its fields.
 */
public final class JsonSerializer {
    /**
     * Per-thread map of the types whose adapter is being built on that thread; only the outermost
     * getAdapter call creates and removes it.
     */
    private final ThreadLocal<Map<GenericType<?>, FutureTypeAdapter<?>>> calls = new ThreadLocal<>();
    /**
     * Finished adapters for all threads, keyed by GenericType, whose equality compares canonical
     * types, so equal generic types share one entry.
     */
    private final Map<GenericType<?>, TypeAdapter<?>> cache = new ConcurrentHashMap<>();
    private final List<AdapterFactory> factories;

    public JsonSerializer() {
        // One constructor finder is shared by the collection, map, annotated and reflective
        // factories.
        ConstructorConstructor constructorConstructor = new ConstructorConstructor();
        // Kept in a variable because the same instance is both listed and passed to the reflective
        // factory.
        AnnotatedAdapterFactory annotated = new AnnotatedAdapterFactory(constructorConstructor);
        List<AdapterFactory> list = new ArrayList<>();
        // Order is precedence, because the first factory that answers wins: the value and enum
        // adapters come before the collection, map and annotated factories, and the reflective
        // factory, which takes a class by its fields, is last.
        list.add(ObjectTypeAdapter.FACTORY);
        list.add(ModelExcluder.DEFAULT);
        list.add(SIMPLE_VALUES);
        list.add(DateTypeAdapter.FACTORY);
        list.add(SqlDateAdapter.FACTORY);
        list.add(SqlTimeAdapter.FACTORY);
        list.add(ArrayTypeAdapter.FACTORY);
        list.add(new CollectionTypeAdapterFactory(constructorConstructor));
        list.add(new MapTypeAdapterFactory(constructorConstructor, false));
        list.add(annotated);
        list.add(new ReflectiveAdapterFactory(constructorConstructor, FieldNamingPolicy.IDENTITY, ModelExcluder.DEFAULT, annotated));
        factories = Collections.unmodifiableList(list);
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(GenericType<T> type) {
        // A cache hit returns at once, with no thread-local work.
        TypeAdapter<?> cached = cache.get(type);
        if (cached != null) {
            return (TypeAdapter<T>) cached;
        }
        // A type that refers to itself (a screen with a parent screen) gets a forwarding adapter
        // while its own adapter is being built.
        Map<GenericType<?>, FutureTypeAdapter<?>> threadCalls = calls.get();
        boolean requiresThreadLocalCleanup = false;
        // First lookup on this thread: this call owns the map and clears it in the finally block,
        // so no map outlives the outermost call.
        if (threadCalls == null) {
            threadCalls = new HashMap<>();
            calls.set(threadCalls);
            requiresThreadLocalCleanup = true;
        }
        FutureTypeAdapter<T> ongoingCall = (FutureTypeAdapter<T>) threadCalls.get(type);
        // The same type was requested again while its adapter is still being built (a field of its
        // own type), so the forwarding adapter is handed out; it works once the outer call sets
        // its delegate.
        if (ongoingCall != null) {
            return ongoingCall;
        }
        try {
            FutureTypeAdapter<T> call = new FutureTypeAdapter<>();
            // Registered before any factory runs, so nested lookups for this type find it.
            threadCalls.put(type, call);
            for (AdapterFactory factory : factories) {
                TypeAdapter<T> candidate = factory.create(this, type);
                if (candidate != null) {
                    // Setting the delegate makes every forwarding adapter already handed out for
                    // this type usable.
                    call.delegate = candidate;
                    cache.put(type, candidate);
                    return candidate;
                }
            }
            // No factory took the type, and the forwarding adapter is left without a delegate.
            throw new IllegalArgumentException("cannot handle " + type);
        } finally {
            // Runs on success and on failure, so a failed lookup leaves no stale entry for later
            // calls to return.
            threadCalls.remove(type);
            if (requiresThreadLocalCleanup) {
                calls.remove();
            }
        }
    }

    public <T> TypeAdapter<T> getAdapter(Class<T> type) {
        return getAdapter(GenericType.get(type));
    }

    /**
     * The adapter that the factories after skipPast would give, for a factory that wraps it.
     */
    public <T> TypeAdapter<T> getDelegateAdapter(AdapterFactory skipPast, GenericType<T> type) {
        // A skipPast that is not in the list means there is nothing to skip, so every factory is
        // tried; otherwise only the factories after it are tried.
        boolean skipPastFound = !factories.contains(skipPast);
        for (AdapterFactory factory : factories) {
            if (!skipPastFound) {
                if (factory == skipPast) {
                    skipPastFound = true;
                }
                continue;
            }
            // Results here are not cached, and the recursion guard of getAdapter is not applied.
            TypeAdapter<T> candidate = factory.create(this, type);
            if (candidate != null) {
                return candidate;
            }
        }
        throw new IllegalArgumentException("cannot serialize " + type);
    }

    @SuppressWarnings("unchecked")
    public String toJson(Object src) {
        StringWriter writer = new StringWriter();
        JsonWriter out = new JsonWriter(writer);
        // A null object gives the text null.
        if (src == null) {
            out.nullValue();
        } else {
            ((TypeAdapter<Object>) getAdapter(src.getClass())).write(out, src);
        }
        return writer.toString();
    }

    public String serialize(Object src) {
        return toJson(src);
    }

    /**
     * Null for empty text or JSON null.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(Reader json, Type typeOfT) {
        JsonReader in = new JsonReader(json);
        // Empty input gives null instead of an error.
        if (in.peek() == JsonToken.END_DOCUMENT) {
            return null;
        }
        // The cast to T is unchecked, so a type mismatch shows up as a ClassCastException at the
        // caller.
        return (T) getAdapter(GenericType.get(typeOfT)).read(in);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        // Blank text, e.g. "  ", gives null without parsing.
        return json == null || json.trim().isEmpty() ? null : this.<T>fromJson(new StringReader(json), typeOfT);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        // The cast selects the Type overload; without it, the call would resolve to this same
        // method again.
        return fromJson(json, (Type) classOfT);
    }

    public <T> T fromJson(Reader json, Class<T> classOfT) {
        return fromJson(json, (Type) classOfT);
    }

    public <T> T deserialize(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    public <T> T deserialize(String json, Type typeOfT) {
        return fromJson(json, typeOfT);
    }

    public <T> T deserialize(Reader json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    /**
     * Forwarding adapter for a type that is still being built; calling it before getAdapter sets
     * delegate throws a NullPointerException.
     */
    static class FutureTypeAdapter<T> extends TypeAdapter<T> {
        TypeAdapter<T> delegate;

        @Override
        public T read(JsonReader in) {
            return delegate.read(in);
        }

        @Override
        public void write(JsonWriter out, T value) {
            delegate.write(out, value);
        }
    }

    /**
     * Strings, characters, numbers, booleans and enum constants.
     */
    private static final AdapterFactory SIMPLE_VALUES = new AdapterFactory() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
            // Boolean is checked before the primitive test below, because boolean is primitive too
            // and would otherwise reach ValueAdapter.
            Class<? super T> raw = type.getRawType();
            if (raw == boolean.class || raw == Boolean.class) {
                return (TypeAdapter<T>) BooleanTypeAdapter.ADAPTER;
            }
            if (raw == String.class || raw == char.class || raw == Character.class || raw.isPrimitive()
                    || Number.class.isAssignableFrom(raw)) {
                return (TypeAdapter<T>) new ValueAdapter(raw);
            }
            // An enum constant with a body has its own anonymous subclass, which is not an enum
            // class, so its superclass is used: a constant A { ... } of enum E has raw class E$1
            // and maps to E. Enum itself is excluded because it has no constants.
            if (Enum.class.isAssignableFrom(raw) && raw != Enum.class) {
                Class enumClass = raw.isEnum() ? raw : raw.getSuperclass();
                return (TypeAdapter<T>) new EnumAdapter(enumClass);
            }
            return null;
        }
    };

    private static final class ValueAdapter extends TypeAdapter<Object> {
        private final Class<?> type;

        ValueAdapter(Class<?> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, Object value) {
            // Numbers are written as JSON numbers, and strings and characters as text.
            if (value == null) {
                out.nullValue();
            } else if (value instanceof Number) {
                out.value((Number) value);
            } else {
                out.value(String.valueOf(value));
            }
        }

        @Override
        public Object read(JsonReader in) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // A JSON boolean is turned into text so that a String field accepts true; numbers are
            // read as their text by nextString, so both "42" and 42 give 42 for an int.
            String text = in.peek() == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
            try {
                if (type == String.class) return text;
                // Empty text throws here, and the catch below reports it as a JsonSyntaxException.
                if (type == char.class || type == Character.class) return text.charAt(0);
                if (type == int.class || type == Integer.class) return new LazyNumber(text).intValue();
                if (type == long.class || type == Long.class) return new LazyNumber(text).longValue();
                // The cast keeps the low 16 bits, so 70000 reads as 4464.
                if (type == short.class || type == Short.class) return (short) new LazyNumber(text).intValue();
                if (type == byte.class || type == Byte.class) return (byte) new LazyNumber(text).intValue();
                if (type == float.class || type == Float.class) return Float.parseFloat(text);
                if (type == double.class || type == Double.class) return Double.parseDouble(text);
                if (type == BigDecimal.class) return new BigDecimal(text);
                if (type == BigInteger.class) return new BigInteger(text);
                // Any other Number type, such as Number itself, gets the unparsed LazyNumber.
                return new LazyNumber(text);
            } catch (RuntimeException e) {
                // A parse failure in any branch comes out as one syntax error that names the type
                // and the text.
                throw new JsonSyntaxException("not a " + type.getSimpleName() + ": " + text, e);
            }
        }
    }

    private static final class EnumAdapter<E extends Enum<E>> extends TypeAdapter<E> {
        private final Class<E> type;

        EnumAdapter(Class<E> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, E value) {
            // Written by constant name, which is what read looks up.
            out.value(value == null ? null : value.name());
        }

        /**
         * An unknown constant reads as null.
         */
        @Override
        public E read(JsonReader in) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String name = in.nextString();
            // The name must match exactly, including case, so "ok" does not find OK.
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equals(name)) {
                    return constant;
                }
            }
            return null;
        }
    }
}
