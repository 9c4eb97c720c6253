package userx;

/**
 * Makes a new instance of a type that an adapter reads into.
 */
public interface ObjectConstructor<T> {
    T construct();
}
