/*
 * Converts Java arrays, including primitive and generic array types, to and from JSON arrays.
 * FACTORY recognises array types and resolves the component type and its adapter from the
 * serializer. It then builds an adapter whose element reads and writes go through a
 * RuntimeTypeAdapter.
 */
package userx;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt an array of reflective types.
 */
public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(JsonSerializer serializer, GenericType<T> typeToken) {
            Type type = typeToken.getType();

            // Covers both Class arrays such as int[] and generic arrays such as List<String>[].
            // Any other type gets null, meaning this factory has no adapter for it.
            if (!(type instanceof GenericArrayType || type instanceof Class && ((Class) type).isArray())) {
                // type is not a array class
                return null;
            }

            Type componentType = TypeResolver.getArrayComponentType(type);

            TypeAdapter<?> componentTypeAdapter = serializer.getAdapter(GenericType.get(componentType));
            // Array.newInstance in read needs the raw component class, because a generic component
            // type cannot create an array.
            return new ArrayTypeAdapter(serializer, componentTypeAdapter,
                    TypeResolver.getRawType(componentType));
        }
    };

    private final Class<E> elementClass;
    private final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(JsonSerializer serializer, TypeAdapter<E> elementTypeAdapter,
                            Class<E> elementClass) {
        this.elementAdapter = new RuntimeTypeAdapter<>(serializer, elementTypeAdapter, elementClass);
        this.elementClass = elementClass;
    }

    @Override
    public Object read(JsonReader in) {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Elements go into a list first because the JSON array's length is unknown until endArray.
        // JSON null gives null, and [] gives a zero-length array.
        final List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            E element = elementAdapter.read(in);
            list.add(element);
        }
        in.endArray();

        int size = list.size();
        // Example: [1,2,3] with int.class yields int[3], with Array.set unboxing each Integer.
        Object array = Array.newInstance(elementClass, size);
        for (int i = 0; i < size; i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object array) {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Array.getLength and Array.get also work on primitive arrays, boxing each element before
        // it reaches the element adapter.
        int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            E element = (E) Array.get(array, i);
            elementAdapter.write(out, element);
        }
        out.endArray();
    }
}
