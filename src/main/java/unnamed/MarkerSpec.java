package unnamed;

public class MarkerSpec {
    public Object markerType;
}
