/*
 * Lists the parameters the app reads, each carrying the string used as its lookup key.
 */
package app.remoteconfig;

public enum RemoteConfigKey {
    BASE_URL("api_url_v3"),
    FACEBOOK_PAGE_ID("FACEBOOK_PAGE_ID"),
    UPLOAD_SERVER_URL("upload_server_url_v2"),
    PROFILE_PIC_BUCKET_URL("profile_pic_bucket_url");

    public final String value;

    RemoteConfigKey(String value) {
        this.value = value;
    }
}
