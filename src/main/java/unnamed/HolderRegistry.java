package unnamed;

public class HolderRegistry {
}
