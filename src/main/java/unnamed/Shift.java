package unnamed;

import java.util.ArrayList;

/**
 * An area as the server reports it on the stand overview, with the vehicles standing there
 * (members, one per child node with an ID); stored in the table Area.
 */
public class Shift extends ShiftItem {
    public final ArrayList<ShiftMember> members = new ArrayList<>();

    public Shift() {
        super("Area", 0L);
    }

    public Shift(EventSource source) {
        super("Area", source);
        if (source != null && source.children != null) {
            for (Object child : source.children.values()) {
                // A vehicle is a child node with its ID (leaves and the area's GpsPosition are not).
                if (child instanceof EventSource && ((EventSource) child).getChild("ID") != null) {
                    members.add(new ShiftMember((EventSource) child));
                }
            }
        }
    }
}
