package unnamed;

public interface ElementBinder {
}
