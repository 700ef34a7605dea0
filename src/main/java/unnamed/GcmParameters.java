package unnamed;

public class GcmParameters {
    public GcmParameters(IvParameter arg0, int arg1, byte[] arg2, <null> arg3) {
    }
}
