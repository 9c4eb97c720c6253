/*
 * Holds player, cache and display flags in one process-wide instance from getInstance, with plain
 * accessors that accept any value without checks. The user id is the exception: setUserId and
 * getSessionKey go through UserXPreferences instead of a field here. Nothing shown persists the
 * flags, so they last only as long as the static instance.
 */
package userx;

import pro.userx.server.model.response.VideoQuality;

class AppSettings {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppSettings instance;

    /**
     * Defaults: autoplay, muted and controls on; quality LOW; cache, wifiOnly, fullscreen, debug
     * and logging off; preload and ads on.
     */
    private boolean autoPlay = true;
    private boolean muted = true;
    private boolean showControls = true;
    private VideoQuality quality = VideoQuality.LOW;
    /**
     * 100 MiB, that is 104,857,600 bytes.
     */
    private long cacheSize = 100L * 1024L * 1024L;
    private boolean cacheEnabled = false;
    private boolean paused = false;
    /**
     * Starts at -1 until setPosition stores a value.
     */
    private long position = -1;
    private boolean wifiOnly = false;
    private boolean preload = true;

    private boolean adEnabled = true;
    private boolean fullscreen = false;
    private boolean debug = false;
    private boolean logging = false;

    AppSettings() {
        long defaultDuration = ActivityTracker.defaultDuration;
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    long getPosition() {
        return position;
    }

    void setPosition(long position) {
        this.position = position;
    }

    /**
     * Nothing is stored in this object; the value can be read back through getSessionKey.
     */
    public void setUserId(String userId) {
        UserXPreferences.setUserId(userId);
    }

    void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Any long is accepted, including zero or a negative value.
     */
    void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    void setPreload(boolean preload) {
        this.preload = preload;
    }


    long getCacheSize() {
        return cacheSize;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * Returns the value last passed to setUserId through UserXPreferences, not a field of this
     * object.
     */
    public String getSessionKey() {
        return UserXPreferences.getUserId();
    }

    void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    VideoQuality getQuality() {
        return quality;
    }

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    boolean isAutoPlay() {
        return autoPlay;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    boolean isPreload() {
        return preload;
    }

    void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    boolean isMuted() {
        return muted;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isDebug() {
        return debug;
    }

    boolean isPaused() {
        return paused;
    }

    boolean isShowControls() {
        return showControls;
    }

    boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isLogging() {
        return logging;
    }
}
