package unnamed;

public interface FutureSetter {
}
