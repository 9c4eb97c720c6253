/*
 * Maps any Collection type to and from a JSON array. The factory resolves the element type and its
 * adapter from the serializer and picks an ObjectConstructor for the declared collection type. The
 * nested adapter uses that constructor to create the collection on read, and a RuntimeTypeAdapter
 * handles each element in both directions.
 */
package userx;

import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements AdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();

        // Types that are not Collections get null, meaning this factory has no adapter for them.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        Type elementType = TypeResolver.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(GenericType.get(elementType));

        // Chosen once per type here; read calls construct on it for every JSON array.
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    private static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> instanceCreator;

        public CollectionTypeAdapter(JsonSerializer context, Type elementType,
                                     TypeAdapter<E> elementTypeAdapter,
                                     ObjectConstructor<? extends Collection<E>> instanceCreator) {
            // The element adapter is wrapped together with the declared element type.
            this.elementAdapter = new RuntimeTypeAdapter<>(context, elementTypeAdapter, elementType);
            this.instanceCreator = instanceCreator;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }

        @Override
        public Collection<E> read(JsonReader in) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // A fresh collection is created for each read, and elements are added in JSON order,
            // so a Set drops duplicates while a List keeps them. [] gives an empty collection;
            // JSON null gives null.
            Collection<E> collection = instanceCreator.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }
    }
}
