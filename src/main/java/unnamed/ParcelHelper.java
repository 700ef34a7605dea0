package unnamed;

public class ParcelHelper {
    public static void writeTypedParcelable(Parcel arg0, Bundle arg1) {}
    public static void writeParcelable(Parcel arg0, MarkerSpec arg1) {}
    public static void writeStrongInterface(Parcel arg0, ObjectWrapper arg1) {}
    public static int flag;
    public static void writeStrongInterface(Parcel arg0, ListenerBinder arg1) {}
}
