package pro.userx.server.model.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import userx.JsonName;

/**
 * Body of api/uploadCrash: the crashes of one crash file.
 */
public class UploadCrashRequest extends BaseApiRequest {

    @JsonName("crashes")
    public List<SingleCrashRequest> crashes = new ArrayList<>();

    public UploadCrashRequest(Context context) {
        super(context);
    }
}
