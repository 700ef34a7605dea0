package unnamed;

import java.util.Date;

/**
 * A trip a Hale taximeter reported (Gefos, SUE): the values a finished trip carries, as the
 * managers copy them into a taximeter event.
 */
public final class TaximeterMessage {
    public int tripId;
    public Date start;
    public Date end;
    public double fare;
    public double distance;
}
