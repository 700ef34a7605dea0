package unnamed;

/**
 * Stands in for the SOAP library's envelope: the message object to send (a NamedRecord) and the
 * SOAP version it goes out in.
 */
public final class SoapRequest {
    public boolean soap12;
    public Object request;
}
