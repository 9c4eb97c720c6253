/*
 * Adapter for values declared as plain Object, registered through FACTORY, which matches only the
 * raw type Object. Reading builds a generic tree of lists, string-keyed maps, strings, numbers,
 * booleans and nulls by recursing into arrays and objects. Writing hands each value to the adapter
 * for its runtime class.
 */
package userx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
  public static final AdapterFactory FACTORY = new AdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
      if (type.getRawType() == Object.class) {
        @SuppressWarnings("unchecked")
        TypeAdapter<T> t = (TypeAdapter<T>) new ObjectTypeAdapter(gson);
        return t;
      }
      return null;
    }
  };

  private final JsonSerializer gson;

  ObjectTypeAdapter(JsonSerializer gson) {
    this.gson = gson;
  }

  @Override public Object read(JsonReader in) {
    JsonToken token = in.peek();
    // Recursion happens on each nested array element or object member, so nesting depth equals
    // call depth.
    switch (token) {
      case BEGIN_ARRAY:
        List<Object> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
          list.add(read(in));
        }
        in.endArray();
        return list;

      case BEGIN_OBJECT:
        Map<String, Object> map = new KeyedMap<>();
        in.beginObject();
        while (in.hasNext()) {
          map.put(in.nextName(), read(in));
        }
        in.endObject();
        return map;

      case STRING:
        return in.nextString();

      case NUMBER:
        return in.nextNumber();

      case BOOLEAN:
        return in.nextBoolean();

      case NULL:
        in.nextNull();
        return null;

      default:
        // The other tokens (end markers, names, end of document) are not valid at the start of a
        // value.
        throw new IllegalStateException();
    }
  }

  @Override public void write(JsonWriter out, Object value) {
    if (value == null) {
      out.nullValue();
      return;
    }

    @SuppressWarnings("unchecked")
    TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());

    // This branch is taken when the runtime class resolves back to this adapter, such as a bare
    // new Object(). It writes {}, because handing the value to that adapter would call this method
    // again with the same value.
    if (typeAdapter instanceof ObjectTypeAdapter) {
      out.beginObject();
      out.endObject();
    } else {
      typeAdapter.write(out, value);
    }
  }
}
