package unnamed;

public class BitBuffer {
}
