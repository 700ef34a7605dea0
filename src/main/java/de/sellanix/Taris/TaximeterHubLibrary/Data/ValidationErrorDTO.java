/*
 * Holds a validation error that Gson reads from JSON, with a message, an error code and lists of
 * error texts grouped by key, and turns the lists into one block of text.
 */
package de.sellanix.Taris.TaximeterHubLibrary.Data;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ValidationErrorDTO {
    @SerializedName(value = "message")
    public String Message;

    @SerializedName(value = "errorCode")
    public String ErrorCode;

    @SerializedName(value = "errors")
    public Map<String, List<String>> errors;

    /**
     * Writes each error of each list as a "- " line ending in a newline, in the map's iteration
     * order, so {"a":["x"],"b":["y"]} gives "- x\n- y\n"; a null map gives "".
     */
    public String getErrorMessage() {
        StringBuilder b = new StringBuilder(128);
        if (errors == null)
            return b.toString();
        for (List<String> list : errors.values())
            for (String err : list) {
                b.append("- ").append(err).append("\n");
            }
        return b.toString();
    }
}
