/*
 * Holds the client configuration received from the server as a JSON-mapped object: frame rate, a
 * millisecond value, sending method and flags for recording, video, app icon upload, screen
 * comparison, analytics and debugging. Defaults come from field initializers and the instance
 * initializer at the end. An object built with the default constructor starts with fps 3, millis
 * 0, sending method ANY, allowSaveVideo true and every other flag false. The accessors only read
 * and write fields, with no range or null checks.
 */
package pro.userx.server.model.response;

import userx.JsonField;

public class ClientConfigsResponse {

    @JsonField("fps")
    public int fps;
    @JsonField("millis")
    public long millis = 0;
    /**
     * Nothing here checks for null, so setSendingMethod(null) replaces the ANY default with null.
     */
    @JsonField("sendingMethod")
    public SendingMethod sendingMethod = SendingMethod.ANY;
    @JsonField("allowRecordSession")
    public boolean allowRecordSession;
    @JsonField("crashlyticsEnabled")
    public boolean crashlyticsEnabled;
    @JsonField("googleAnalyticsEnabled")
    public boolean googleAnalyticsEnabled;
    @JsonField("needToUploadAppIcon")
    public boolean needToUploadAppIcon;
    @JsonField("screensCompareDisabled")
    public boolean screensCompareDisabled;
    @JsonField("debug")
    public boolean debug;
    /**
     * This is the only boolean that defaults to true. A new object therefore allows saving video
     * unless this is set to false.
     */
    @JsonField("allowSaveVideo")
    public boolean allowSaveVideo = true;
    @JsonField("manualVideoRecordEnabled")
    public boolean manualVideoRecordEnabled;

    public int getFps() {
        return fps;
    }

    public long getMillis() {
        return millis;
    }

    public SendingMethod getSendingMethod() {
        return sendingMethod;
    }

    public boolean isAllowRecordSession() {
        return allowRecordSession;
    }

    public boolean isAllowSaveVideo() {
        return allowSaveVideo;
    }

    public boolean isCrashlyticsEnabled() {
        return crashlyticsEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return googleAnalyticsEnabled;
    }

    public boolean isManualVideoRecordEnabled() {
        return manualVideoRecordEnabled;
    }

    public boolean isNeedToUploadAppIcon() {
        return needToUploadAppIcon;
    }

    public boolean isScreensCompareDisabled() {
        return screensCompareDisabled;
    }

    public void setAllowRecordSession(boolean allowRecordSession) {
        this.allowRecordSession = allowRecordSession;
    }

    public void setAllowSaveVideo(boolean allowSaveVideo) {
        this.allowSaveVideo = allowSaveVideo;
    }

    public void setCrashlyticsEnabled(boolean crashlyticsEnabled) {
        this.crashlyticsEnabled = crashlyticsEnabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * No range check, so zero or negative frame rates are stored as given.
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setGoogleAnalyticsEnabled(boolean googleAnalyticsEnabled) {
        this.googleAnalyticsEnabled = googleAnalyticsEnabled;
    }

    public void setManualVideoRecordEnabled(boolean manualVideoRecordEnabled) {
        this.manualVideoRecordEnabled = manualVideoRecordEnabled;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setNeedToUploadAppIcon(boolean needToUploadAppIcon) {
        this.needToUploadAppIcon = needToUploadAppIcon;
    }

    public void setScreensCompareDisabled(boolean screensCompareDisabled) {
        this.screensCompareDisabled = screensCompareDisabled;
    }

    public void setSendingMethod(SendingMethod sendingMethod) {
        this.sendingMethod = sendingMethod;
    }

    {
        // Instance initializers run with field initializers in textual order, as part of every
        // constructor. fps has no initializer of its own and becomes 3 here. The two false
        // assignments repeat the Java default for boolean.
        fps = 3;
        crashlyticsEnabled = false;
        googleAnalyticsEnabled = false;
    }

}
