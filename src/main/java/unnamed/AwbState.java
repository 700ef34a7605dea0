package unnamed;

public class AwbState {
}
