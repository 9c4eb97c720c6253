package userx;

/**
 * Decides which classes and fields ModelExcluder leaves out.
 */
public interface ExclusionStrategy {
    boolean shouldSkipField(ReflectionField field);

    boolean shouldSkipClass(Class<?> clazz);
}
