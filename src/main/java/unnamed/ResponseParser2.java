package unnamed;

public class ResponseParser2 {
    public void parse(String arg0) {}
    public Object result() { return null; }
    public void process(ImageData arg0) {}
    public Object tracker;
    public Object modeValue;
    public Object extraValue;
    public Object profileValue;
    public Object detailValue;
}
