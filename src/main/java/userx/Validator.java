/*
 * Argument guards: null raises NullPointerException and false raises IllegalArgumentException,
 * neither with a message.
 */
package userx;

public final class Validator {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static void requireTrue(boolean b) {
        if(!b){
            throw new IllegalArgumentException();
        }
    }
}
