package unnamed;

public class ShiftEventAdapter {
}
