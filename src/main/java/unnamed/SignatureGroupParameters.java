package unnamed;

public class SignatureGroupParameters {
}
