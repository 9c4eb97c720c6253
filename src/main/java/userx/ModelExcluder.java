/*
 * Decides whether classes and fields are left out of JSON reading and writing, using modifiers,
 * Since/Until versions, inner, anonymous or local class status, a SerializedField requirement and
 * per-direction strategies. create runs the class tests once per type and, if a direction is
 * excluded, returns an adapter that drops that direction and hands the other to a lazily fetched
 * delegate; excludeClass and excludeField serve direct callers. DEFAULT keeps the initial
 * settings.
 */
package userx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class ModelExcluder implements AdapterFactory, Cloneable {
    public static final ModelExcluder DEFAULT = new ModelExcluder();

    /**
     * -1 turns version checks off; any other value is compared against Since and Until values.
     */
    private double version = -1;
    /**
     * Bit mask tested against a field's modifiers; any shared bit excludes the field.
     */
    private int excludedModifiers = Modifier.TRANSIENT | Modifier.STATIC;
    private boolean serializeInnerClasses = true;
    private boolean requireExpose;
    private List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
    private List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

    private boolean shouldSkipClass(Class<?> clazz) {
        if (version != -1 && !isVersionValid(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class)))
            return true;

        if (!this.serializeInnerClasses && isInnerClass(clazz))
            return true;

        if (isAnonymousOrLocal(clazz))
            return true;

        return false;
    }

    private boolean isSinceValid(Since since) {
        // A Since value above the version excludes, so with version 1.5 a Since(2.0) class is
        // skipped and a Since(1.5) class is kept.
        if (since != null && since.value() > version) {
            return false;
        }
        return true;
    }

    private boolean isVersionValid(Since since, Until until) {
        return isSinceValid(since) && isUntilValid(until);
    }

    private boolean isUntilValid(Until until) {
        // Until is exclusive: with version 2.0, Until(2.0) excludes while Until(2.1) keeps.
        if (until != null && until.value() <= version) {
            return false;
        }
        return true;
    }

    private boolean isAnonymousOrLocal(Class<?> clazz) {
        // Enum constants with bodies are anonymous subclasses, so enums are exempted before the
        // anonymous and local test.
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    private boolean isExcludedByStrategy(Class<?> clazz, boolean serialize) {
        final List<ExclusionStrategy> list = serialize ? this.serializationStrategies
                : this.deserializationStrategies;

        for (ExclusionStrategy exclusionStrategy : list) {
            if (exclusionStrategy.shouldSkipClass(clazz)) return true;
        }
        return false;
    }

    private boolean isInnerClass(Class<?> clazz) {
        // Only non-static member classes count; top-level and static nested classes do not.
        return clazz.isMemberClass() && !isStaticClass(clazz);
    }

    private boolean isStaticClass(Class<?> clazz) {
        return (clazz.getModifiers() & Modifier.STATIC) != 0;
    }

    @Override
    protected ModelExcluder clone() {
        try {
            // Object.clone copies fields shallowly, so a clone shares the strategy lists; the
            // catch cannot fire because the class implements Cloneable.
            return (ModelExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(final JsonSerializer serializer,
                                     final GenericType<T> type) {
        Class<?> rawType = type.getRawType();
        boolean skipClass = shouldSkipClass(rawType);

        final boolean skipSerialize = skipClass
                || isExcludedByStrategy(rawType, true);
        final boolean skipDeserialize = skipClass
                || isExcludedByStrategy(rawType, false);

        // Null means this factory supplies no adapter for a type that is excluded in neither
        // direction.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new TypeAdapter<T>() {

            /**
             * The delegate is created lazily because it may not be needed.
             */
            private TypeAdapter<T> delegate;

            private TypeAdapter<T> getDelegate() {
                // Fetched from the serializer, passing this factory, on first use and then cached;
                // a type excluded both ways returns before reaching here, so it never requests
                // one.
                TypeAdapter<T> delegate = this.delegate;
                return delegate != null
                        ? delegate
                        : (this.delegate = serializer.getDelegateAdapter(ModelExcluder.this, type));
            }

            @Override
            public T read(JsonReader in) {
                if (skipDeserialize) {
                    // The value is consumed so the reader stays aligned on the next token, and
                    // null stands in for it.
                    in.skipValue();
                    return null;
                }
                return getDelegate().read(in);
            }

            @Override
            public void write(JsonWriter out, T value) {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                getDelegate().write(out, value);
            }
        };
    }

    /**
     * Returns {@code true} if this factory will exclude the specified class.
     */
    public boolean excludeClass(Class<?> clazz, boolean serialize) {
        return shouldSkipClass(clazz) || isExcludedByStrategy(clazz, serialize);
    }

    /**
     * Returns {@code true} if this factory will exclude the specified field.
     */
    public boolean excludeField(Field field, boolean serialize) {
        // Cheapest tests come first; with the default mask a transient or static field is dropped
        // here.
        if ((this.excludedModifiers & field.getModifiers()) != 0) {
            return true;
        }

        if (version != -1 && !isVersionValid(field.getAnnotation(Since.class), field.getAnnotation(Until.class)))
            return true;

        if (field.isSynthetic())
            return true;

        if (requireExpose) {
            SerializedField annotation = field.getAnnotation(SerializedField.class);
            // With requireExpose on, a field lacking SerializedField is dropped, and otherwise its
            // serialize or deserialize flag decides for the current direction.
            if (annotation == null
                    || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
                return true;
            }
        }

        // These class checks apply to the field's declared type, not its owner.
        if (!serializeInnerClasses && isInnerClass(field.getType()))
            return true;

        if (isAnonymousOrLocal(field.getType()))
            return true;

        final List<ExclusionStrategy> list = serialize ? this.serializationStrategies
                : this.deserializationStrategies;

        if (!list.isEmpty()) {
            // The ReflectionField wrapper is only built when there is a strategy to consult.
            ReflectionField fieldAttributes = new ReflectionField(field);

            for (ExclusionStrategy exclusionStrategy : list) {
                if (exclusionStrategy.shouldSkipField(fieldAttributes))
                    return true;
            }
        }

        return false;
    }
}
