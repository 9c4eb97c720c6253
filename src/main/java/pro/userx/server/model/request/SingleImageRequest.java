/*
 * An image event with a unique id, a size and the image data as a base64 string, which the
 * constructor leaves null for setBase64 to fill. Equality and hashing use only uniqueId.
 */
package pro.userx.server.model.request;

import userx.JsonName;

public class SingleImageRequest extends BaseEventRequest {

    @JsonName("size")
    public long size;

    @JsonName("uniqueId")
    public String uniqueId;

    @JsonName("base64")
    public String base64;

    public SingleImageRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                              String uniqueId, long tick, long size) {
        super(screenOrientation, batteryLevel, activityId);
        this.uniqueId = uniqueId;
        // Overwrites the tick the base constructor took from TimeUtils with the caller's value.
        this.tick = tick;
        this.size = size;
    }

    /**
     * Counts base64 characters, not image bytes, and gives 0 while base64 is null; 3000 bytes
     * encoded with padding are 4000 characters, so the result is 4000.
     */
    public int getApproximateSize() {
        return base64 == null ? 0 : base64.length();
    }

    public String getBase64() {
        return base64;
    }

    public long getSize() {
        return size;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleImageRequest that = (SingleImageRequest) o;

        // uniqueId must be non-null here and in hashCode, since both dereference it.
        return uniqueId.equals(that.uniqueId);

    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
