package unnamed;

public class SizedBuffer {
}
