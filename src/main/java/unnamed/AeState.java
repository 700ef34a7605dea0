package unnamed;

public class AeState {
}
