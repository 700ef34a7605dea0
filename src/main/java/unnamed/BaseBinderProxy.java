package unnamed;

public class BaseBinderProxy {
    public Parcel obtainParcel() { return null; }
    public Parcel transactForReply(Parcel arg0, int arg1) { return null; }
    public void transact(Parcel arg0, int arg1) {}
}
