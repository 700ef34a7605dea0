/*
 * Gson fills authorizeUrl from the JSON key authorize_url when deserializing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AuthorizeUrlConfig {
    @SerializedName("authorize_url")
    public String authorizeUrl;
}
