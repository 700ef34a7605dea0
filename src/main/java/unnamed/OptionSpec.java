/*
 * Holds an option's name, id and control type; position is -1 when the three-argument constructor
 * is used.
 */
package unnamed;

public final class OptionSpec {
    public final String name;
    public final int id;
    public final int controlType;
    public final int position;

    public OptionSpec(String name, int id, int controlType) {
        this.name = name;
        this.id = id;
        this.controlType = controlType;
        this.position = -1;
    }

    public OptionSpec(int id, int controlType, int position, String name) {
        this.name = name;
        this.id = id;
        this.controlType = controlType;
        this.position = position;
    }
}
