/*
 * Request outcome with numeric codes OK 0 and FAILED 1; JsonSerializer matches replies by constant
 * name, not by this code.
 */
package pro.userx.server.model.response;

public enum Status {
    OK(0),
    FAILED(1);

    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
