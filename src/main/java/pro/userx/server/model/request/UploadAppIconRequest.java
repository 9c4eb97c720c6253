package pro.userx.server.model.request;

import android.content.Context;

import userx.JsonName;

/**
 * Body of api/uploadAppIcon: the application icon as a base64 PNG.
 */
public class UploadAppIconRequest extends BaseApiRequest {

    @JsonName("base64")
    public String base64;

    public UploadAppIconRequest(Context context, String base64) {
        super(context);
        this.base64 = base64;
    }
}
