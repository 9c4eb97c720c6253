package userx;

/**
 * A screenshot that the user took, by its file name.
 */
public class ScreenshotInfo {
    private final String name;

    public ScreenshotInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
