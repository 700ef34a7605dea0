package unnamed;

public class ResultCallbackImpl {
}
