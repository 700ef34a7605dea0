package unnamed;

public class CipherParams {
}
