/*
 * Gathers everything recorded for one session into a single JSON-mapped upload request. It carries
 * lists of clicks, activities, swipes, client params, screen names, images and crashes, plus
 * identifier strings and a third-party id map. The constructor passes the Context to
 * BaseApiRequest, starts every list empty as a LinkedList and stores the identifiers as given. The
 * getters return the live lists, so records added through them go straight into this request. The
 * setters replace whole lists, including with null.
 */
package pro.userx.server.model.request;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import userx.JsonField;

public class UploadSessionRequest extends BaseApiRequest {

    @JsonField("clicks")
    public List<SingleClickRequest> clicks;
    @JsonField("activities")
    public List<ActivityRequest> activities;
    @JsonField("swipes")
    public List<SwipeRequest> swipes;
    @JsonField("clientParams")
    public List<ClientParamsRequest> clientParams;
    @JsonField("googleAid")
    public String googleAid;
    @JsonField("libVersion")
    public String libVersion;
    @JsonField("externalDeviceId")
    public String externalDeviceId;
    @JsonField("thirdPartyIds")
    public Map<ThirdPartyId, String> thirdPartyIds;
    @JsonField("screenNames")
    public List<ScreenNameRequest> screenNames;
    /**
     * images is the only list created at its declaration instead of in the constructor. Field
     * initializers run before the constructor body, so it also starts empty for every instance.
     */
    @JsonField("images")
    public List<SingleImageRequest> images = new LinkedList<>();
    @JsonField("crashes")
    public List<SingleCrashRequest> crashes;

    /**
     * googleAid, libVersion and externalDeviceId are stored without checks, so null values stay
     * null in the request.
     */
    public UploadSessionRequest(Context context, String googleAid, String libVersion,
                                String externalDeviceId, Map<ThirdPartyId, String> thirdPartyIds) {
        super(context);
        // Every list starts empty rather than null, so records can be appended right away without
        // a null check.
        this.clicks = new LinkedList<>();
        this.activities = new LinkedList<>();
        this.swipes = new LinkedList<>();
        this.clientParams = new LinkedList<>();
        this.screenNames = new LinkedList<>();
        this.crashes = new LinkedList<>();
        this.googleAid = googleAid;
        this.libVersion = libVersion;
        this.externalDeviceId = externalDeviceId;
        // The map is kept by reference, so changes the caller makes to it after construction show
        // up in this request.
        this.thirdPartyIds = thirdPartyIds;
    }

    public List<ActivityRequest> getActivities() {
        return activities;
    }

    public List<SingleClickRequest> getClicks() {
        return clicks;
    }

    public List<ClientParamsRequest> getClientParams() {
        return clientParams;
    }

    public List<SingleCrashRequest> getCrashes() {
        return crashes;
    }

    public String getExternalDeviceId() {
        return externalDeviceId;
    }

    public String getGoogleAid() {
        return googleAid;
    }

    public List<SingleImageRequest> getImages() {
        return images;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public List<ScreenNameRequest> getScreenNames() {
        return screenNames;
    }

    public List<SwipeRequest> getSwipes() {
        return swipes;
    }

    public Map<ThirdPartyId, String> getThirdPartyIds() {
        return thirdPartyIds;
    }

    public void setActivities(List<ActivityRequest> activities) {
        this.activities = activities;
    }

    public void setClicks(List<SingleClickRequest> clicks) {
        this.clicks = clicks;
    }

    public void setClientParams(List<ClientParamsRequest> clientParams) {
        this.clientParams = clientParams;
    }

    public void setCrashes(List<SingleCrashRequest> crashes) {
        this.crashes = crashes;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setGoogleAid(String googleAid) {
        this.googleAid = googleAid;
    }

    public void setImages(List<SingleImageRequest> images) {
        this.images = images;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    public void setScreenNames(List<ScreenNameRequest> screenNames) {
        this.screenNames = screenNames;
    }

    public void setSwipes(List<SwipeRequest> swipes) {
        this.swipes = swipes;
    }

    public void setThirdPartyIds(Map<ThirdPartyId, String> thirdPartyIds) {
        this.thirdPartyIds = thirdPartyIds;
    }
}
