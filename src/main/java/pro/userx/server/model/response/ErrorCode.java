/*
 * Reasons a request failed; a name in a reply that matches no constant reads as null.
 */
package pro.userx.server.model.response;


public enum ErrorCode {
    ACCOUNT_INACTIVE,
    OTHER_ERROR
}
