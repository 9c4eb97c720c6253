/*
 * Builds JSON adapters for any Map type. It resolves the key and value types, picks an adapter for
 * each (boolean keys get a dedicated one), gets a constructor for the concrete map class, and
 * wraps these in a MapTypeAdapter. When complexMapKeySerialization is off, maps are written as
 * JSON objects named by String.valueOf of each key. When it is on, keys are first turned into JSON
 * trees, and the map becomes an array of [key, value] arrays if any key is an array or object.
 * Reading accepts either shape regardless of the flag.
 */
package userx;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements AdapterFactory {
  private final ConstructorConstructor constructorConstructor;
  /**
   * Read by the inner MapTypeAdapter on every write; it has no effect on reading.
   */
  final boolean complexMapKeySerialization;

  public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
    this.constructorConstructor = constructorConstructor;
    this.complexMapKeySerialization = complexMapKeySerialization;
  }

  /**
   * Boolean keys, primitive or boxed, use BooleanTypeAdapter.ADAPTER directly, while every other
   * key type is looked up through the serializer like any value type.
   */
  private TypeAdapter<?> getKeyAdapter(JsonSerializer context, Type keyType) {
    return (keyType == boolean.class || keyType == Boolean.class)
        ? BooleanTypeAdapter.ADAPTER
        : context.getAdapter(GenericType.get(keyType));
  }

  @Override
  public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
    Type runtimeType = type.getType();
    // Returning null tells the caller this factory does not handle the type, so non-Map types fall
    // through to other factories.
    if (!Map.class.isAssignableFrom(type.getRawType())) {
      return null;
    }

    // types[0] is the key type and types[1] the value type, resolved from the possibly generic
    // runtime type.
    Type[] types = TypeResolver.getMapKeyAndValueTypes(runtimeType, TypeResolver.getRawType(runtimeType));
    TypeAdapter<?> keyAdapter = getKeyAdapter(gson, types[0]);
    TypeAdapter<?> valueAdapter = gson.getAdapter(GenericType.get(types[1]));
    ObjectConstructor<T> constructor = constructorConstructor.get(type);

    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<T> result = new MapTypeAdapter(gson, types[0], keyAdapter, types[1], valueAdapter, constructor);

    return result;
  }

  /**
   * Reads and writes maps as JSON objects, or as arrays of key/value pairs
   * when complex keys are serialized.
   */
  private final class MapTypeAdapter<K,V> extends TypeAdapter<Map<K,V>> {
    private final TypeAdapter<K> keyAdapter;
    private final TypeAdapter<V> valueAdapter;
    private final ObjectConstructor<? extends Map<K,V>> constructor;

    public MapTypeAdapter(JsonSerializer context, Type keyType, TypeAdapter<K> keyTypeAdapter,
                          Type valueType, TypeAdapter<V> valueTypeAdapter,
                          ObjectConstructor<? extends Map<K, V>> constructor) {
      // Both adapters are wrapped together with their declared types, and the key adapter is used
      // only on the complex-key write path and on reads.
      this.keyAdapter =
          new RuntimeTypeAdapter<>(context, keyTypeAdapter, keyType);
      this.valueAdapter =
          new RuntimeTypeAdapter<>(context, valueTypeAdapter, valueType);
      this.constructor = constructor;
    }

    /**
     * Converts a primitive or null key tree back into an object property name: numbers and
     * booleans use their string form, and JSON null becomes "null". Any other element reaching
     * here throws AssertionError, but the caller only passes trees after confirming that no key is
     * an array or object.
     */
    private String keyToString(JsonElement keyElement) {
      if (keyElement.isJsonPrimitive()) {
        PrimitiveValue primitive = keyElement.getAsJsonPrimitive();
        if (primitive.isNumber()) {
          return String.valueOf(primitive.getNumber());
        } else if (primitive.isBoolean()) {
          return Boolean.toString(primitive.getBoolean());
        } else if (primitive.isString()) {
          return primitive.getString();
        } else {
          throw new AssertionError();
        }
      } else if (keyElement.isJsonNull()) {
        return "null";
      } else {
        throw new AssertionError();
      }
    }

    @Override
    public void write(JsonWriter out, Map<K,V> map) {
      if (map == null) {
        out.nullValue();
        return;
      }

      // Simple mode never calls the key adapter; a key whose toString returns structured text is
      // written as that text.
      if (!complexMapKeySerialization) {
        out.beginObject();
        for (Map.Entry<K,V> entry : map.entrySet()) {
          out.name(String.valueOf(entry.getKey()));
          valueAdapter.write(out, entry.getValue());
        }
        out.endObject();
        return;
      }

      // Keys and values are kept in two parallel lists in entry order, and the shared index i
      // pairs them again in the second loop.
      List<JsonElement> keys = new ArrayList<>(map.size());
      List<V> values = new ArrayList<>(map.size());

      int i = 0;
      boolean complexKeyFound = false;

      // First we generate the keys and store them
      for (Map.Entry<K, V> entry : map.entrySet()) {
        JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());
        keys.add(keyElement);
        values.add(entry.getValue());

        // One array or object key is enough to switch the entire map to the array-of-pairs form.
        // For example, {[1,2]: "a", "b": "c"} is written as [[[1,2],"a"],["b","c"]].
        complexKeyFound |= keyElement.isJsonArray() || keyElement.isJsonObject();
      }

      // Then we check to see whether they're simple or not.
      // If they are all simple, we don't have to nest them,
      // and we do a simple JSON object.
      if (complexKeyFound) {
        out.beginArray();
        for (JsonElement keyElement : keys) {
          out.beginArray(); // entry array
          JsonElementWriter.write(keyElement, out);
          valueAdapter.write(out, values.get(i));
          out.endArray();
          ++i;
        }
        out.endArray();
      } else {
        out.beginObject();
        for (JsonElement keyElement : keys) {
          // Every key is a primitive or null here, so a key tree of 3 becomes the name "3" and
          // true becomes "true".
          out.name(keyToString(keyElement));
          valueAdapter.write(out, values.get(i));
          ++i;
        }
        out.endObject();
      }
    }

    @Override
    public Map<K,V> read(JsonReader in) {
      JsonToken peek = in.peek();
      // A JSON null yields a null map rather than an empty one.
      if (peek == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      Map<K,V> map = constructor.construct();
      // The array form is detected from the first token, so it is read even when
      // complexMapKeySerialization is off; each element must be a two-item [key, value] array.
      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          in.beginArray(); // entry array
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          V replaced = map.put(key, value);
          // put returns the previous value, so a repeat is only detected when the earlier value
          // for that key was non-null.
          if (replaced != null) {
            throw new JsonParseException("duplicate key: " + key);
          }
          in.endArray();
        }
        in.endArray();
      } else {
        in.beginObject();
        while (in.hasNext()) {
          // This lets keyAdapter.read consume the property name that follows, so string, number or
          // boolean key types can all be parsed from object names.
          JsonReaderAccess.INSTANCE.promoteNameToValue(in);
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          V replaced = map.put(key, value);
          if (replaced != null) {
            throw new JsonParseException("duplicate key: " + key);
          }
        }
        in.endObject();
      }
      return map;
    }
  }
}
