package unnamed;

public class PreferenceInsertAdapter {
}
