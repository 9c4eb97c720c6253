package userx;

import java.lang.reflect.Type;

public final class Primitives {

    /**
     * True for int.class and the other primitive classes, false for their wrappers.
     */
    public static boolean isPrimitive(Type type) {
        return type instanceof Class<?> && ((Class<?>) type).isPrimitive();
    }
}
