package unnamed;

public interface ErrorObserver {
}
