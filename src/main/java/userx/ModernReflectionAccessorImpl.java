/*
 * Makes a reflected field, method or constructor accessible by calling setAccessible(true)
 * directly.
 */
package userx;

import java.lang.reflect.AccessibleObject;

final class ModernReflectionAccessorImpl extends ReflectionAccessor {

    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
