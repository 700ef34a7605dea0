/*
 * Six stateless fw markers that differ only by identity. With no equals of their own, each
 * compares equal only to itself.
 */
package unnamed;

public final class TypeMarker implements fw {
    public static final TypeMarker ADJUST = new TypeMarker();
    public static final TypeMarker BROADCAST = new TypeMarker();
    public static final TypeMarker MOVE = new TypeMarker();
    public static final TypeMarker RESIZE = new TypeMarker();
    public static final TypeMarker SCALE = new TypeMarker();
    public static final TypeMarker UPDATE = new TypeMarker();
}
