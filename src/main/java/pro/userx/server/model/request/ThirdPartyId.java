package pro.userx.server.model.request;

/** Keys of ids that other services give the device (setThirdPartyId); none is set by this app. */
public enum ThirdPartyId {

}
