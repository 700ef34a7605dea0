package unnamed;

public class LuminanceData {
}
