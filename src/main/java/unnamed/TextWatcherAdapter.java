package unnamed;

public class TextWatcherAdapter {
}
