package unnamed;

public interface StreamCipher {
}
