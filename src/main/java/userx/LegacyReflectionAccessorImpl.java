/*
 * Grants reflective access to a field, method or constructor by calling setAccessible(true).
 */
package userx;

import java.lang.reflect.AccessibleObject;

final class LegacyReflectionAccessorImpl extends ReflectionAccessor {

    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
