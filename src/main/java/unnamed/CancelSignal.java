package unnamed;

public class CancelSignal {
}
