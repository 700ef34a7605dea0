package unnamed;

public interface KeyGenerator {
}
