package userx;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflective members accessible; the implementation is chosen by API level.
 */
public abstract class ReflectionAccessor {

    private final static ReflectionAccessor instance;

    static {
        // The accessor is picked once when the class loads, so every caller shares one
        // implementation for the process lifetime.
        if (DeviceUtils.getApiLevel() < 9) {
            instance = new LegacyReflectionAccessorImpl();
        } else {
            instance = new ModernReflectionAccessorImpl();
        }
    }

    public abstract void makeAccessible(AccessibleObject ao);

    public static ReflectionAccessor getInstance() {
        return instance;
    }
}
