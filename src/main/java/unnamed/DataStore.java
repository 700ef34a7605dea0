package unnamed;

public class DataStore {
}
