package unnamed;

public interface DigestEngine {
}
