package pro.userx.server.model.request;

import android.content.Context;

/**
 * Body of api/getConfigs: the device and application fields only.
 */
public class ClientConfigsRequest extends BaseApiRequest {

    public ClientConfigsRequest(Context context) {
        super(context);
    }
}
