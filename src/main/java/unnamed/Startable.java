package unnamed;

public interface Startable {
}
