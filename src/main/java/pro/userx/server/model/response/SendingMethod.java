package pro.userx.server.model.response;

/** When uploads may go: on any network, or on Wi-Fi only. */
public enum SendingMethod {
    ANY,
    WIFI
}
