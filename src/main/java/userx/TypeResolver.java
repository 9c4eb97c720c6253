package userx;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Resolves generic types (type variables bound by subclasses, element, component and map types);
 * the work is Gson's type utilities.
 */
public final class TypeResolver {

    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        return $Gson$Types.resolve(context, contextRawType, toResolve);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static Type getArrayComponentType(Type array) {
        return $Gson$Types.getArrayComponentType(array);
    }

    public static Type getCollectionElementType(Type context, Class<?> contextRawType) {
        return $Gson$Types.getCollectionElementType(context, contextRawType);
    }

    public static Type[] getMapKeyAndValueTypes(Type context, Class<?> contextRawType) {
        return $Gson$Types.getMapKeyAndValueTypes(context, contextRawType);
    }
}
