package unnamed;

public class DialogButtonHandler {
}
