package unnamed;

public interface ServiceCallback {
}
