// Stand-in for a trip message of the Hale Gefos taximeter protocol, which the first commit lacks
// (nothing in the project shows its bytes): the values a finished trip carries, as the Gefos
// manager copies them into a taximeter event.
package unnamed;

import java.util.Date;

public final class TaximeterMessage {
    public int tripId;
    public Date start;
    public Date end;
    public double fare;
    public double distance;
}
