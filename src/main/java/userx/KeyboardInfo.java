/*
 * Holds an immutable snapshot of the soft keyboard's height and the screen size, created only
 * through the two factories.
 */
package userx;

/**
 * The soft keyboard's height, with the size of the screen it covers; empty when it is hidden.
 */
public class KeyboardInfo {
    private final int keyboardHeight;
    private final int screenHeight;
    private final int screenWidth;

    private KeyboardInfo(int keyboardHeight, int screenHeight, int screenWidth) {
        this.keyboardHeight = keyboardHeight;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Values are stored as given, with no range checks.
     */
    public static KeyboardInfo of(int keyboardHeight, int screenHeight, int screenWidth) {
        return new KeyboardInfo(keyboardHeight, screenHeight, screenWidth);
    }

    public static KeyboardInfo empty() {
        // All zeros, so isVisible() reports false.
        return new KeyboardInfo(0, 0, 0);
    }

    public boolean isVisible() {
        // Any height of zero or below counts as hidden.
        return keyboardHeight > 0;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
