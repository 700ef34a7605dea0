package unnamed;

public class AfState {
}
