package unnamed;

public class AvailabilityCallbackWrapper {
}
