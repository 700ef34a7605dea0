package unnamed;

/**
 * A vehicle standing in an area, as the stand overview lists it.
 */
public class ShiftMember {
    public final long id;
    public final String name;

    public ShiftMember(EventSource source) {
        this.id = source.getLong("ID", 0L);
        this.name = source.getString("Name", "");
    }
}
