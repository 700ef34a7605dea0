package unnamed;

import java.util.ArrayList;

/**
 * An area as the server reports it on the stand overview, with the vehicles standing there
 * (members, one per child object of the node); stored in the table Area.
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
                if (child instanceof EventSource && !((EventSource) child).children.isEmpty()) {
                    members.add(new ShiftMember((EventSource) child));
                }
            }
        }
    }
}
