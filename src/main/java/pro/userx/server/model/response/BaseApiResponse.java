/*
 * Reply part shared by all responses: the status member, read by constant name into Status.
 */
package pro.userx.server.model.response;

import userx.JsonField;

public class BaseApiResponse {
    @JsonField("status")
    public Status status;
}
