/*
 * Wraps Class.forName, reflective field reads and no-argument method calls. Each lookup searches
 * the target's runtime class first and then each superclass in turn.
 */
package userx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads hidden fields and calls no-argument methods by name; each lookup walks up the class
 * hierarchy, and a failure gives null.
 */
public final class ReflectUtils {

    public static Class forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Unlike forName, any Throwable here, including linkage errors, yields null instead of
     * propagating.
     */
    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getFieldValue(String name, Object target) {
        if (target == null) {
            return null;
        }
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                // Any other failure ends the search at once; a null result can also mean that the
                // field holds null.
                return null;
            }
        }
        return null;
    }

    public static Object getField(String name, Object target) {
        return getFieldValue(name, target);
    }

    public static Object invoke(Object target, String name) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // Only parameterless methods match; an overload that takes arguments is not found.
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Throwable e) {
                // An exception thrown by the method itself arrives wrapped and also yields null.
                return null;
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, String name) {
        return invoke(target, name);
    }
}
