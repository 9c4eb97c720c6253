package pro.userx.server.model.request;

/** What kind of screen a screen name belongs to. */
public enum DeviceScreenType {
    ACTIVITY,
    FRAGMENT,
    MODAL,
    MENU,
    DRAWER_LAYOUT
}
