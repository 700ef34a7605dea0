package unnamed;

public class InsertionAdapter {
}
