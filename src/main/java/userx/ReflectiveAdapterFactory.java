/*
 * Builds a TypeAdapter for reference types by reflecting over declared fields. create asks
 * constructorConstructor for an instance maker and getBoundFields for a name-to-BoundField map,
 * which walks from the class up through each superclass to Object and resolves generic field types
 * against the requested type. Each field gets one entry per JSON name, its primary name plus any
 * alternates; createBoundField uses the adapter jsonAdapterFactory builds from a field-level
 * CustomAdapter when there is one, otherwise gson's adapter for the resolved type.
 * ObjectTypeAdapter then reads JSON objects into a fresh instance and writes instances back
 * through that map.
 */
package userx;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectiveAdapterFactory implements AdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingPolicy fieldNamingPolicy;
    private final ModelExcluder excluder;
    private final AnnotatedAdapterFactory jsonAdapterFactory;
    private final ReflectionAccessor accessor = ReflectionAccessor.getInstance();

    public ReflectiveAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingPolicy fieldNamingPolicy, ModelExcluder excluder, AnnotatedAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    /**
     * Without SerializedName the naming policy translates the field; with it, value comes first
     * and the alternates follow in order, so value "a" with alternates {"b", "c"} gives [a, b, c].
     */
    private List<String> getFieldNames(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation == null) {
            return Collections.singletonList(this.fieldNamingPolicy.translateName(field));
        }
        String value = annotation.value();
        String[] alternate = annotation.alternate();
        if (alternate.length == 0) {
            return Collections.singletonList(value);
        }
        List<String> arrayList = new ArrayList<>(alternate.length + 1);
        arrayList.add(value);
        for (String name : alternate) {
            arrayList.add(name);
        }
        return arrayList;
    }

    /**
     * Entries keep insertion order, subclass fields before superclass fields; an interface yields
     * an empty map, so its adapter binds no fields at all.
     */
    private Map<String, BoundField> getBoundFields(final JsonSerializer gson, GenericType<?> type, Class<?> cls) {
        Map<String, BoundField> linkedHashMap = new LinkedHashMap<>();
        if (cls.isInterface()) {
            return linkedHashMap;
        }
        Type type2 = type.getType();
        Class cls2 = cls;
        GenericType<?> genericType = type;
        // Each pass handles one class, then resolves the generic superclass against the current
        // type, so a parent's field typed T gets the subclass's type argument; the walk ends at
        // Object.
        while (cls2 != Object.class) {
            Field[] declaredFields = cls2.getDeclaredFields();
            int length = declaredFields.length;
            int i = 0;
            while (i < length) {
                Field field = declaredFields[i];
                // excludesField is true when the field is kept for that direction; a field dropped
                // in both directions is never bound.
                boolean serialize = excludesField(field, true);
                boolean deserialize = excludesField(field, false);
                if (serialize || deserialize) {
                    accessor.makeAccessible(field);
                    Type resolve = TypeResolver.resolve(genericType.getType(), cls2, field.getGenericType());
                    List fieldNames = getFieldNames(field);
                    BoundField boundField = null;
                    int i2 = 0;
                    // One entry is put per name; boundField2 carries the first collision forward
                    // so a later name without a collision cannot clear it.
                    while (true) {
                        int size = fieldNames.size();
                        boolean z = serialize;
                        if (i2 >= size) {
                            break;
                        }
                        boolean z2;
                        String str = (String) fieldNames.get(i2);
                        // only the primary name is used for serialization
                        if (i2 != 0) {
                            z2 = false;
                        } else {
                            z2 = z;
                        }
                        BoundField boundField2 = boundField;
                        boundField = linkedHashMap.put(str, createBoundField(gson, field, str, GenericType.get(resolve), z2, deserialize));
                        serialize = z2;
                        if (boundField2 != null) {
                            boundField = boundField2;
                        }
                        i2++;
                    }
                    // A name already taken, by this field's own names or by any field bound
                    // earlier, including a subclass field of the same name, rejects the whole
                    // type.
                    if (boundField != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(type2);
                        stringBuilder.append(" declares multiple JSON fields named ");
                        stringBuilder.append(boundField.name);
                        throw new IllegalArgumentException(stringBuilder.toString());
                    }
                }
                i++;
            }
            genericType = GenericType.get(TypeResolver.resolve(genericType.getType(), cls2, cls2.getGenericSuperclass()));
            cls2 = genericType.getRawType();
        }
        return linkedHashMap;
    }

    /**
     * z is the serialize flag and z2 the deserialize flag for this one name; the adapter is looked
     * up once per name, so a field with two alternates does it three times.
     */
    private BoundField createBoundField(final JsonSerializer gson, final Field field, String str, final GenericType<?> fieldType, boolean z, boolean z2) {
        boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        CustomAdapter customAdapter = field.getAnnotation(CustomAdapter.class);
        // The field's CustomAdapter is offered to jsonAdapterFactory first; a null result falls
        // back to gson's adapter for the resolved field type, and z3 records which path produced
        // the adapter.
        TypeAdapter createAdapter = customAdapter != null ? this.jsonAdapterFactory.createAdapter(this.constructorConstructor, gson, fieldType, customAdapter) : null;
        final boolean z3 = createAdapter != null;
        if (createAdapter == null) {
            createAdapter = gson.getAdapter(fieldType);
        }
        final TypeAdapter typeAdapter = createAdapter;
        return new BoundField(str, z, z2) {
            @Override
            void readField(JsonReader jsonReader, Object obj) throws IllegalAccessException {
                Object read = typeAdapter.read(jsonReader);
                // A JSON null for a primitive field is not set, leaving the field's current value,
                // because Field.set with null on a primitive type throws IllegalArgumentException.
                if (read != null || !isPrimitive) {
                    field.set(obj, read);
                }
            }

            @Override
            void writeField(JsonWriter jsonWriter, Object obj) throws IllegalAccessException {
                // A custom adapter writes the value directly; gson's adapter is first wrapped in a
                // RuntimeTypeAdapter together with the declared field type.
                Object obj2 = field.get(obj);
                (z3 ? typeAdapter : new RuntimeTypeAdapter(gson, typeAdapter, fieldType.getType())).write(jsonWriter, obj2);
            }

            @Override
            public boolean isWritten(Object obj) throws IllegalAccessException {
                // Entries with serialized false, such as every alternate name, are never written,
                // so each field appears once under its primary name; a field whose value is the
                // object itself is skipped too.
                return this.serialized && field.get(obj) != obj;
            }
        };
    }

    /**
     * True when the field is kept: modelExcluder excludes neither the field's declared type nor
     * the field itself for the given direction, where z is true for serialization.
     */
    static boolean excludesField(Field field, boolean z, ModelExcluder modelExcluder) {
        return !modelExcluder.excludeClass(field.getType(), z) && !modelExcluder.excludeField(field, z);
    }

    @Override
    public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
        Class rawType = type.getRawType();
        // Primitive raw types get null, the AdapterFactory answer for an unsupported type.
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        // The constructor and the bound-field map are built once here and shared by every read and
        // write through the returned adapter.
        return new ObjectTypeAdapter(this.constructorConstructor.get(type), getBoundFields(gson, type, rawType));
    }

    public boolean excludesField(Field field, boolean z) {
        return excludesField(field, z, this.excluder);
    }

    public static final class ObjectTypeAdapter<T> extends TypeAdapter<T> {
        private final Map<String, BoundField> boundFields;
        private final ObjectConstructor<T> constructor;

        ObjectTypeAdapter(ObjectConstructor<T> objectConstructor, Map<String, BoundField> map) {
            this.constructor = objectConstructor;
            this.boundFields = map;
        }

        @Override
        public T read(JsonReader jsonReader) {
            // A JSON null is consumed and yields null without building an instance.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // The instance exists before any field is read, so fields absent from the JSON keep
            // whatever the constructor gave them.
            Object construct = this.constructor.construct();
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    BoundField boundField = this.boundFields.get(jsonReader.nextName());
                    // Unknown names and entries with deserialized false have their values skipped,
                    // which keeps the reader lined up on the next name.
                    if (boundField == null || !boundField.deserialized) {
                        jsonReader.skipValue();
                    } else {
                        boundField.readField(jsonReader, construct);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors surface to the caller as a JSON syntax error.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e2) {
                // Fields were made accessible when bound, so IllegalAccessException is treated as
                // impossible and raised as AssertionError.
                throw new AssertionError(e2);
            }
            jsonReader.endObject();
            return (T) construct;
        }

        @Override
        public void write(JsonWriter jsonWriter, T t) {
            // Null is written as a JSON null value, not as an empty object.
            if (t == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            try {
                // Fields are visited in the map's insertion order, subclass fields first.
                for (BoundField boundField : this.boundFields.values()) {
                    if (boundField.isWritten(t)) {
                        jsonWriter.name(boundField.name);
                        boundField.writeField(jsonWriter, t);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            jsonWriter.endObject();
        }
    }

    /**
     * Binds one JSON name to one field; serialized and deserialized decide whether that entry
     * takes part in writing and in reading.
     */
    abstract static class BoundField {
        final boolean deserialized;
        final String name;
        final boolean serialized;

        abstract boolean isWritten(Object obj) throws IllegalAccessException;

        abstract void readField(JsonReader jsonReader, Object obj) throws IllegalAccessException;

        abstract void writeField(JsonWriter jsonWriter, Object obj) throws IllegalAccessException;

        protected BoundField(String str, boolean z, boolean z2) {
            this.name = str;
            this.serialized = z;
            this.deserialized = z2;
        }
    }
}
