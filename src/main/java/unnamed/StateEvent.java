package unnamed;

public class StateEvent {
}
