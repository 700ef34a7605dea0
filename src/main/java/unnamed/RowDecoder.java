package unnamed;

public class RowDecoder {
}
