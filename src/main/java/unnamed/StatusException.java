/*
 * Checked exception carrying a Status; its message joins the status fields a and c with a colon,
 * and uses an empty string when c is null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.a + ": " + (status.c == null ? "" : status.c));
        this.status = status;
    }
}
