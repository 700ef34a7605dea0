package unnamed;

public class LoggingHost {
    public void markDelivered() {}
    public void addMarker(String arg0) {}
    public Object mEventLog;
    public void setRequestQueue(RequestDispatchQueue arg0) {}
    public void setSequence(int arg0) {}
    public boolean shouldCache() { return false; }
}
