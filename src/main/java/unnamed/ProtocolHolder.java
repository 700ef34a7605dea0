package unnamed;

public class ProtocolHolder {
    public Object protocolActivity;
}
