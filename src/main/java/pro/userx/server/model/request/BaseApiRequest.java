/*
 * Builds the device, screen and application part of an API request once, in the constructor, from
 * the given Context and from static UserXPreferences and UserXCore state. init first reads the raw
 * screen size through getScreenSize. It then fills identifiers, OS and app version fields,
 * density-independent sizes and a tablet flag derived from the physical diagonal. All fields are
 * public and have setters, so later code can overwrite any value the constructor filled.
 */
package pro.userx.server.model.request;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import userx.CommonUtils;
import userx.JsonName;
import userx.UserXCore;
import userx.UserXPreferences;

/**
 * Common device and application fields of API requests.
 */
public class BaseApiRequest {

    @JsonName("apiKey")
    public String apiKey;

    @JsonName("userId")
    public String userId;

    @JsonName("apiVersion")
    public String apiVersion;

    @JsonName("deviceId")
    public String deviceId;

    @JsonName("deviceModel")
    public String deviceModel;

    @JsonName("osVersion")
    public String osVersion;

    @JsonName("osName")
    public String osName;

    @JsonName("screenWidthDp")
    public int screenWidthDp;

    @JsonName("screenHeightDp")
    public int screenHeightDp;

    @JsonName("screenWidth")
    public int screenWidth;

    @JsonName("screenHeight")
    public int screenHeight;

    @JsonName("appPackage")
    public String appPackage;

    @JsonName("appVersion")
    public String appVersion;

    @JsonName("androidSecurityPath")
    public String androidSecurityPath;

    @JsonName("gaid")
    public String gaid;

    @JsonName("tablet")
    public boolean tablet;

    @JsonName("root")
    public boolean root;

    @JsonName("sdkVersionCode")
    public int sdkVersionCode;

    @JsonName("deviceManufacturer")
    public String deviceManufacturer;

    /**
     * The Context must be non-null, since init dereferences it at once for system services, the
     * package name and resources.
     */
    public BaseApiRequest(Context context) {
        init(context);
    }

    /**
     * Fills the request with device, screen and application information.
     */
    private void init(Context context) {
        Point s = getScreenSize(context);

        // The returned instance is discarded; the call runs before the static getApiKey read
        // below.
        UserXPreferences.getInstance(context);
        this.apiKey = UserXPreferences.getApiKey();

        this.appPackage = context.getPackageName();

        this.apiVersion = "2";

        // androidSecurityPath always starts null here; only setAndroidSecurityPath gives it a
        // value.
        this.androidSecurityPath = null;

        this.deviceId = CommonUtils.getAndroidId(context);

        this.osName = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;

        this.root = CommonUtils.isRooted();

        // Joins version name and code as name(code); for example "1.4.2" and 42 give "1.4.2(42)".
        this.appVersion = CommonUtils.getAppVersionName(context) + "(" + CommonUtils.getAppVersionCode(context) + ")";

        this.deviceManufacturer = Build.MANUFACTURER;
        this.deviceModel = Build.MODEL;

        // Pixel size from getScreenSize; both are 0 when it could not read the display, below API
        // 14 or after a failed reflection call.
        this.screenWidth = s.x;
        this.screenHeight = s.y;

        // The dp sizes use the resources' display metrics, not the real metrics behind screenWidth
        // and screenHeight, so the two pairs need not cover the same area. Example: 1080 by 1920
        // px at density 2.625 gives 411.43 and 731.43, rounded to 411 and 731 dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenHeightDp = Math.round(dm.heightPixels / dm.density);
        this.screenWidthDp = Math.round(dm.widthPixels / dm.density);

        // Physical size in inches uses the per-axis dpi; 1080 by 1920 px at 401 dpi on both axes
        // is about 2.69 by 4.79 inches, a 5.49 inch diagonal.
        float yInches = dm.heightPixels / dm.ydpi;
        float xInches = dm.widthPixels / dm.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        // A diagonal of 6.95 inches or more marks a tablet, so the 5.49 inch example is not one,
        // while 1600 by 2560 px at 320 dpi, 5 by 8 inches or about 9.43, is.
        if (diagonalInches >= 6.95) {
            this.tablet = true;
        } else {
            this.tablet = false;
        }

        this.sdkVersionCode = 206;

        // Both values come from static UserXCore state at construction time; the session key is
        // stored as userId.
        this.gaid = UserXCore.getAdvertisingId();
        this.userId = UserXCore.getSessionKey();

    }

    /**
     * Returns the full display size in pixels, choosing the method by API level: getRealMetrics
     * from 17, the getRawWidth and getRawHeight methods found by reflection from 14 to 16, and (0,
     * 0) below 14.
     */
    private Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int realWidth;
        int realHeight;
        if (Build.VERSION.SDK_INT >= 17) {
            android.util.DisplayMetrics realMetrics = new android.util.DisplayMetrics();
            display.getRealMetrics(realMetrics);
            realWidth = realMetrics.widthPixels;
            realHeight = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                // Both methods are looked up before either is invoked, so a missing one sends
                // control to the outer catch and zeroes both sides.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                realWidth = (Integer) mGetRawW.invoke(display);
                // a failed height lookup keeps the width already read
                try {
                    realHeight = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {
                    realHeight = 0;
                }
            } catch (Exception e) {
                // Any failure in the lookups or in reading the width yields (0, 0).
                realWidth = 0;
                realHeight = 0;
            }
        } else {
            realWidth = 0;
            realHeight = 0;
        }

        return new Point(realWidth, realHeight);
    }

    public String getAndroidSecurityPath() {
        return androidSecurityPath;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getGaid() {
        return gaid;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenHeightDp() {
        return screenHeightDp;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenWidthDp() {
        return screenWidthDp;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRoot() {
        return root;
    }

    public boolean isTablet() {
        return tablet;
    }

    public void setAndroidSecurityPath(String androidSecurityPath) {
        this.androidSecurityPath = androidSecurityPath;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenHeightDp(int screenHeightDp) {
        this.screenHeightDp = screenHeightDp;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenWidthDp(int screenWidthDp) {
        this.screenWidthDp = screenWidthDp;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setTablet(boolean tablet) {
        this.tablet = tablet;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
