package userx;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

/**
 * Finds how to make an instance of a type: its no-argument constructor, a default implementation
 * for collection and map interfaces, or an allocation without a constructor (models that take a
 * Context). The choice is Gson's.
 */
public final class ConstructorConstructor {
    private final com.google.gson.internal.ConstructorConstructor delegate =
            new com.google.gson.internal.ConstructorConstructor(
                    Collections.emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList());

    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> get(GenericType<T> type) {
        final com.google.gson.internal.ObjectConstructor<T> constructor =
                delegate.get((TypeToken<T>) TypeToken.get(type.getType()));
        return new ObjectConstructor<T>() {
            @Override
            public T construct() {
                return constructor.construct();
            }
        };
    }
}
