package unnamed;

public class CaptureDispatcher2 {
}
