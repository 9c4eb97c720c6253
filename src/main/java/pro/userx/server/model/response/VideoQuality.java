package pro.userx.server.model.response;

/**
 * How far frames may be scaled down: the value is the largest divisor of the screen size.
 */
public enum VideoQuality {
    LOW(4),
    MEDIUM(3),
    HIGH(2);

    private final int value;

    VideoQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
