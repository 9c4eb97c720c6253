/*
 * Builds a type adapter for any type whose raw class carries the CustomAdapter annotation. create
 * returns null when the annotation is absent, so the type falls through to other factories.
 * Otherwise createAdapter instantiates the annotation's value class through the
 * ConstructorConstructor and converts the instance according to what it implements: a TypeAdapter
 * is used directly, a factory is asked for an adapter, and a serializer or deserializer is wrapped
 * in a TreeTypeAdapter. Any other instance is rejected with an IllegalArgumentException.
 */
package userx;

/**
 * Allows using the {@link CustomAdapter} annotation on classes
 * to specify a custom type adapter or an adapter factory.
 */
public final class AnnotatedAdapterFactory implements AdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public AnnotatedAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @SuppressWarnings("unchecked")
    // cast is safe because the created adapter's target type should match the annotated type
    TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, JsonSerializer gson,
                                 GenericType<?> type, CustomAdapter annotation) {
        // The value class is instantiated through the constructor lookup on every call, so each
        // adapter request gets its own instance.
        Object instance = constructorConstructor.get(GenericType.get(annotation.value())).construct();

        TypeAdapter<?> typeAdapter;
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof AdapterFactory) {
            // The nested factory may return null for this type, which is why the nullSafe step
            // below checks for null first.
            typeAdapter = ((AdapterFactory) instance).create(gson, type);
        } else if (instance instanceof ValueSerializer
                || instance instanceof ValueDeserializer) {
            // When the instance implements only one of the two interfaces, the other side is
            // passed to TreeTypeAdapter as null.
            ValueSerializer<?> serializer = instance instanceof ValueSerializer
                    ? (ValueSerializer) instance
                    : null;
            ValueDeserializer<?> deserializer = instance instanceof ValueDeserializer
                    ? (ValueDeserializer) instance
                    : null;
            typeAdapter = new TreeTypeAdapter<>(serializer, deserializer,
                    gson, (GenericType) type, null);
        } else {
            throw new IllegalArgumentException("Invalid attempt to bind an instance of "
                    + instance.getClass().getName() + " as a @JsonAdapter for " + type.toString() + "."
                    + " @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
                    + " JsonSerializer or JsonDeserializer.");
        }
        // This step is skipped when the nested factory yielded null, since there is no adapter to
        // wrap.
        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }

        return typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
        CustomAdapter annotation = type.getRawType().getAnnotation(CustomAdapter.class);
        if (annotation == null) {
            return null;
        }

        // The unchecked cast relies on the annotated adapter handling exactly the requested type
        // T.
        return (TypeAdapter<T>) createAdapter(constructorConstructor, gson, type, annotation);
    }
}
