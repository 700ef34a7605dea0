package unnamed;

public class ExifWriter {
    public void setAttribute(String arg0, String arg1) {}
    public Object setAttribute(String arg0, location.g[...]: "S" arg1) { return null; }
    public Object setAttribute(String arg0, location.g[...]: "W" arg1) { return null; }
    public ExifWriter(ByteArrayInputStream arg0) {
    }
    public ExifWriter(String arg0) {
    }
    public int getAttributeInt(int arg0, String arg1) { return 0; }
    public void saveAttributes() {}
}
