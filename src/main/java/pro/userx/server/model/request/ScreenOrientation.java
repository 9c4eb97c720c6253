/*
 * Device screen orientation, written to JSON and read back by constant name.
 */
package pro.userx.server.model.request;


public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
