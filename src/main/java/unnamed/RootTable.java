package unnamed;

public class RootTable {
}
