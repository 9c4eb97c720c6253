/*
 * Signals malformed JSON as a JsonParseException subtype, built from a message, a cause, or both.
 */
package userx;

public class JsonSyntaxException extends JsonParseException {

    public JsonSyntaxException(String message) {
        super(message);
    }

    public JsonSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
