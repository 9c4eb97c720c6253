/*
 * Unchecked error for input failures that are not malformed JSON; since it is a
 * JsonParseException, catching that type catches this one too.
 */
package userx;

public class JsonIoException extends JsonParseException {

    public JsonIoException(String message) {
        super(message);
    }

    public JsonIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonIoException(Throwable cause) {
        super(cause);
    }
}
