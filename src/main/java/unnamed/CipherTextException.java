package unnamed;

public class CipherTextException {
}
