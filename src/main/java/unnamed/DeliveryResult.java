package unnamed;

public class DeliveryResult {
}
