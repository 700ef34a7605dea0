package unnamed;

public class PayloadEncoding {
}
