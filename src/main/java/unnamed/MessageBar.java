package unnamed;

public class MessageBar {
}
