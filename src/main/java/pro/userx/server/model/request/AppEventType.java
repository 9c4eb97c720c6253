/*
 * Kinds of application events, written to JSON by constant name, such as BECOME_ACTIVE.
 */
package pro.userx.server.model.request;


public enum AppEventType {
    BECOME_ACTIVE
}
