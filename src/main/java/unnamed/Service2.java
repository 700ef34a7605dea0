package unnamed;

public class Service2 {
    public Object find(Class<SmallDisplaySizeQuirk> arg0) { return null; }
    public Object find(Class<ExtraSupportedSurfaceCombinationsQuirk> arg0) { return null; }
    public Object find(Class<CaptureSessionOnClosedNotCalledQuirk> arg0) { return null; }
    public Object get(Class<IncorrectJpegMetadataQuirk> arg0) { return null; }
}
