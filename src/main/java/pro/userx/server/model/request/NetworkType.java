package pro.userx.server.model.request;

/** The kind of connection that ConnectivityReceiver reports. */
public enum NetworkType {
    WIFI,
    MOBILE,
    NONE
}
