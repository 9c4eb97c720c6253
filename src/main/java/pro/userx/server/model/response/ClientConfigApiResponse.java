package pro.userx.server.model.response;

import userx.JsonField;

/**
 * Reply of api/getConfigs: the config, or an error code (with data.millis, the inactive period, for
 * ACCOUNT_INACTIVE).
 */
public class ClientConfigApiResponse extends BaseApiResponse {
    @JsonField("errorCode")
    public ErrorCode errorCode;
    @JsonField("data")
    public ClientConfigsResponse data;
}
